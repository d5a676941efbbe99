/*
 * Holds a gene-by-node data model over a Swing tree whose nodes carry NodeObject values, and moves
 * that data between files, lookup tables and tree passes. Leaves are filled from CEL signals read
 * through a CDF reader, then given mapped ids, sequences and a grouping key in gene-array column
 * 4. Internal nodes get per-gene ranges combined bottom-up by populateTree and values picked
 * top-down by selectValue. The shared Hashtables carry results from one step to the next: affyens
 * and ensaffy feed addEnsLeaf, bnb feeds warClustal, bnb_clu feeds warBnb and updateTree, bnb_int
 * feeds updateTree, and selection feeds selectionFile. findChanges then builds per-node edge
 * arrays that the dump methods write out.
 */
package jalsafen;

import ImageAnalysis.FileReaders.AffyFiles.CDFReader;
import ImageAnalysis.FileReaders.AffyFiles.CELFile;
import ImageAnalysis.FileReaders.AffyFiles.ProbeSet;

import com.Ostermiller.util.CSVParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;

import treeViewer.NodeObject;

public class Datamatrix{

    private double[] dataArray;
    /**
     * Indexed [gene row][leaf], filled by makeDataArray and read row by row in makeFile.
     */
    public double[][] datamatrix = null;
    /**
     * Leaf names, one per second index of datamatrix, written as makeFile's header row.
     */
    public String[] nodenames = null;
    private int number = 0;
    /**
     * Set by setCDF; read by setupReader and again by makeFile, which builds its own reader from
     * it.
     */
    private File cdf = null;
    private File map = null;
    /**
     * Shared cursor reused in turn by warClustal, warBnb and selectionFile; each of them reassigns
     * it before looping.
     */
    private Enumeration queue;
    
    /**
     * Built by setupReader; celLeaf needs it, so setCDF must run before populateLeaf.
     */
    public CDFReader cdfr = null;
    /**
     * Probe id to mapped value. makeHash stores a String array per key, and expandHash replaces
     * matched keys with a whole raw CSV line, which addEnsLeaf splits on commas.
     */
    public Hashtable affyens;
    /**
     * Reverse table, mapped id to probe id, filled by makeHash and used by expandHash to find
     * which probe a map line belongs to.
     */
    public Hashtable ensaffy;
    /**
     * Replaced on every seqHash call, so it only holds the sequences of the leaf most recently
     * read.
     */
    public Hashtable node_seq;
    /**
     * Column-4 key to "firstRow,name,seq,name,seq,..." built by intHash across leaves.
     */
    public Hashtable bnb = new Hashtable();
    /**
     * Leading field of a bnb_clu value to the string returned by writeToBaseML in warBnb.
     */
    public Hashtable bnb_int = new Hashtable();
    /**
     * Leading field of a bnb value to "thatField,clustalResult" from warClustal.
     */
    public Hashtable bnb_clu = new Hashtable();
  
    /**
     * Column-4 key to "firstRow,name,value,seq,..." built by selectionHash and read in triples by
     * selectionFile.
     */
    public Hashtable selection;

    
    
    /**
     * Stores the file and builds cdfr at once, so a later populateLeaf uses this file's layout.
     */
    public void setCDF(File cdf){
	this.cdf = cdf;
	System.out.println("CDF file : "+this.cdf.toString());
	setupReader();
    }
    
    public void setMap(File map){
	this.map = map;
	System.out.println("Map file : "+this.map.toString());
    }
    
    
    
    
    /**
     * Copies each leaf's data array into datamatrix in preorder. rows is a countdown, so the first
     * leaf met fills the last column: with three leaves, preorder's first leaf goes to index 2 and
     * its last to index 0.
     */
    public void makeDataArray(DefaultMutableTreeNode tree){

	Enumeration e = tree.preorderEnumeration();
	DefaultMutableTreeNode temp;
	NodeObject tempNode;
	double[] localDataArray;

	// Column count comes from the first leaf only; every other leaf must have at least that many
	// values or the copy loop throws.
	int cols = ((NodeObject)(tree.getFirstLeaf().getUserObject())).getDataArray().length;
	int rows = tree.getLeafCount();
	this.nodenames = new String[rows];
	this.datamatrix = new double[cols][rows];
	
	System.out.println("Number of leafs in the tree : "+rows);
	System.out.println("Number of genes in each leaf : "+cols);

	while(e.hasMoreElements()){
	    temp = (DefaultMutableTreeNode)e.nextElement();
	    if(temp.isLeaf()){
		tempNode = (NodeObject)temp.getUserObject();
		localDataArray = tempNode.getDataArray();
		this.nodenames[rows-1] = tempNode.getNodeInfo();

		for (int i=0; i<cols; i++){
		    this.datamatrix[i][rows-1] = localDataArray[i];
		}
		System.out.println("Leaf node - added to datamatrix");
		rows--;
	    }else{
		System.out.println("Internal node - rejected from datamatrix");
	    }
	}
	
    }
    /**
     * Writes the tab-separated matrix to a file chosen in a save dialog. The header holds leaf
     * names; each body row holds a CDF info row's column 0, or "?" when that row is null, followed
     * by one value per leaf. Requires makeDataArray first, and datamatrix must have at least as
     * many rows as the CDF info table.
     */
    public void makeFile(){
	
	// Get CDF information
	CDFReader cdf = new CDFReader();
	try{
	    cdf.setupReader(this.cdf);
	}catch(Exception e){
	    e.printStackTrace();
	}
	String[][] datatable = cdf.getInfos();
	if (datatable == null){
	    System.out.println("Error in CDF reader or .CDF file !!");
	    return;
	}

	// Set the resolution of the datamatrix
	NumberFormat formatter = NumberFormat.getNumberInstance();
	// At most two decimals and no thousands separators, so 1234.567 is written as 1234.57.
	formatter.setMaximumFractionDigits(2);
	formatter.setGroupingUsed(false);

	// Output the datamatrix as a tab separated file
	String s = "/Home/stud/user/hfoppg/evolutionFolder/data/testfolder";
	FileWriter out = null;
	try{
	    JFileChooser chooser = new JFileChooser(s);
	    // The dialog's return value is not checked; exceptions from the chosen file or from
	    // writing are printed, and finally closes the writer.
	    chooser.showSaveDialog(null);
	    File theFile = chooser.getSelectedFile();

	    out = new FileWriter(theFile);
	    for(int i=0; i<this.nodenames.length; i++){
		out.write(this.nodenames[i]+"\t");
	    }
	    out.write("\n");
	    for (int i=0; i<datatable.length; i++){
		if(datatable[i] != null){
		    out.write(datatable[i][0]+"\t");
		}else{
		    out.write("?"+"\t");
		}
		for(int j=0; j< this.nodenames.length; j++){
		    out.write(formatter.format(this.datamatrix[i][j]));
		    // Tab only between values; datamatrix[i].length equals nodenames.length after
		    // makeDataArray, so no trailing tab.
		    if(j < this.datamatrix[i].length-1){
			out.write("\t");
		    }
		    out.flush();
		}
		out.write("\n");
	    }
	    out.close();
	}catch(Exception e){
	    e.printStackTrace();	
	}finally{
	    try{ if(out != null) out.close(); }catch(Exception ce){}
	}
    }
    /**
     * Shifts every leaf's column-1 values so each leaf's mean matches a guide mean taken from the
     * main-species leaf. The first pass finds the guide and the second pass applies the shift, so
     * the traversal is restarted between them.
     */
    public void normalize(DefaultMutableTreeNode tree){
	// Make the tree traversal
	Enumeration e = tree.breadthFirstEnumeration();
	DefaultMutableTreeNode temp = null;
	NodeObject node = null;
	
	// sum is not reset between leaves. With one main-species leaf, guide is the mean of its column
	// 1, and with none guide stays 0, so each leaf is shifted to mean 0.
	double sum = 0;
	double guide = 0;

	// Find the main species distribution middle
	while(e.hasMoreElements()){
	    temp = (DefaultMutableTreeNode)e.nextElement();
	    if(temp.isLeaf()){
		node = (NodeObject)temp.getUserObject();
		if(node.getMainSpecies() == 1){
		    System.out.println("Main Species --> Calculating Guide Constant");
		    String [][] table = node.getGeneArray();
		    for (int i=0; i<table.length; i++){
			sum += Double.parseDouble(table[i][1]);
		    }
		    guide = sum/((table.length));
		    System.out.println("Guide middle : "+guide);
		}
	    }else{
		System.out.println("Not main species --> no calculations ...");
	    }
	}
	
	// Reset the traversal, and normalize to the guide
	e = tree.breadthFirstEnumeration();

	while(e.hasMoreElements()){
	    temp = (DefaultMutableTreeNode)e.nextElement();
	    if(temp.isLeaf()){
		node = (NodeObject)temp.getUserObject();
		double distributionMiddle = 0;
		System.out.println("Leaf Node --> Normalizing");
		String[][] dataTable = node.getGeneArray();
		//Normalize value to the guide distribution
		for (int i=0; i<dataTable.length; i++){
		    distributionMiddle += Double.parseDouble(dataTable[i][1]);   
		}
		distributionMiddle = distributionMiddle/(dataTable.length);
		System.out.println("Distribution middle : "+distributionMiddle);
		// Additive offset. For example, guide 8 and a leaf mean of 6 give +2, so 5.5 becomes 7.5.
		double normConst = guide-distributionMiddle;
		System.out.println("Norm const : "+normConst);
		node.setNormConst(normConst);
		double newVal = 0;
		double [] max= new double [dataTable.length];
		double [] min= new double [dataTable.length];
		for(int i=0; i<dataTable.length; i++){
		    double oldVal = Double.parseDouble(dataTable[i][1]);
		    System.out.println("Before Norm : "+oldVal);
		    newVal = oldVal+normConst;
		    System.out.println("After Norm : "+newVal);
		    node.setGeneArrayCell(String.valueOf(newVal),i,1);
		    // Min and max are both the shifted value, giving each gene a zero-width range that
		    // combine later widens.
		    min[i] = newVal;
		    max[i] = newVal;
		    node.setMaxDataArray(max);
		    node.setMinDataArray(min);
		    newVal = 0;
		}
	    }else{
		System.out.println("Internal Node --> No calculations ...");
	    }
	    
	}
    }


    // populateLeaf --> assign cel-value to datatable and cdf-value to geneinfo and maxinfo mininfo
    public void populateLeaf(DefaultMutableTreeNode tree){
	
	Enumeration e = tree.breadthFirstEnumeration();
	DefaultMutableTreeNode temp = null;
	NodeObject node = null;

	while(e.hasMoreElements()){
	    temp = (DefaultMutableTreeNode)e.nextElement();
	    if(temp.isLeaf()){
		System.out.println("Leaf node");
		node = (NodeObject) temp.getUserObject();
		// Order matters: celLeaf creates the gene array and columns 0–1, addEnsLeaf reads column 0
		// to fill column 2, seqHash loads this leaf's sequences, addSeqLeaf uses column 2 to fill
		// column 3, and intHash groups column 3 into bnb. affyens must already be filled.
		this.celLeaf(node);
		this.addEnsLeaf(node);
		this.seqHash(node);
		this.addSeqLeaf(node);
		this.intHash(node);
		
	    }else{
		System.out.println("internal node");
	    }	
	} 
    }

    
    /**
     * On failure the stack trace is printed and cdfr stays a new reader that was never set up.
     */
    public void setupReader(){
	
	try{
	    this.cdfr = new CDFReader();
	    this.cdfr.setupReader(cdf);
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
	
    
    /**
     * Fills a leaf's gene array from its CEL file: one row per CDF info row, with column 0 the
     * info's second field and column 1 the probe set's signalLog. ps is indexed in step with the
     * info table, so it needs at least that many entries.
     */
    public void celLeaf(NodeObject node){
	try{
	    CELFile file = new CELFile();
	    String target = node.getCelFile();
	    System.out.println("celfile value equals : "+target);
	    ProbeSet[] ps = file.createProbeSets(new File(target),cdfr).getProbes();
	    String [][] infotable = cdfr.getInfos(); 
	    double [] dubbarray = new double[infotable.length];

	    // Rows by 5 columns: 0 info, 1 value, 2 mapped id, 3 sequence, 4 grouping key.
	    node.setGeneArray(infotable.length, 5);
	    // Both bounds start as a zero array sized to the rows; the loop then sets each row's min
	    // and max to that row's signal.
	    node.setMaxDataArray(dubbarray);
	    node.setMinDataArray(dubbarray);
	    System.out.println(infotable.length);
	
	    for(int i=0; i<infotable.length; i++){
		System.out.println("Table info : "+infotable.length+"\t"+i);
		String gene = infotable[i][1];
		node.setGeneArrayCell(gene, i, 0);
		System.out.print("Gene info : "+infotable[i][1]+"\t");
		
		String signal = Double.toString(ps[i].signalLog());
		System.out.print(signal+"\n");
		node.setGeneArrayCell(signal, i, 1);
		node.setMaxValue(ps[i].signalLog(), i);
		node.setMinValue(ps[i].signalLog(), i);
	    }
	}catch(Exception excep){
	    excep.printStackTrace();
	}
		// Printed even when the try block failed.
		System.out.println("Leaf node : "+node.getNumber()+" crowded");
    }
    /**
     * Postorder visits children before their parent, so a parent's range is combined from ranges
     * its children already got.
     */
    public void populateTree(DefaultMutableTreeNode tree){
	
	Enumeration e = tree.postorderEnumeration();
	DefaultMutableTreeNode n = null;
	DefaultMutableTreeNode n1 = null;
	DefaultMutableTreeNode n2 = null;
	NodeObject b1 = null;
	NodeObject b2 = null;
	NodeObject b3 = null;

	System.out.println("populateTree");

	while(e.hasMoreElements()){
	    n = (DefaultMutableTreeNode)e.nextElement();
	    if(n.isLeaf()){
		System.out.println("Leaf node - skipped ...");
	    }else{
		System.out.println("Internal node - processing ...");
	
		//Internal node and its two children
		n1 = n.getNextNode();
		n2 = n1.getNextSibling();

		b1 = (NodeObject)n.getUserObject();
		System.out.println("This is node : "+b1.getNumber());

		b2 = (NodeObject)n1.getUserObject();
		System.out.println("This is node : "+b2.getNumber());

		b3 = (NodeObject)n2.getUserObject();
		System.out.println("This is node : "+b3.getNumber());
		
		//Combine the dataranges of the two children
		combine(b2,b3,b1);

	    }
	}	
    }

    /**
     * Combines the two children's per-gene ranges into the parent's range: their overlap, or the
     * span of both where they do not meet. Each child bound pair is sorted with min/max first.
     * Examples: b=[2,5], c=[4,8] gives [4,5], and its mirror b=[4,8], c=[2,5] also gives [4,5];
     * b=[1,9], c=[3,5] gives [3,5]; b=[1,2], c=[3,4] gives [1,4]. The parent's gene array is
     * reset to rows of 5 columns, sized from b, so c's arrays must be at least as long.
     */
    public void combine(NodeObject b,NodeObject c,NodeObject a){
	
	double maxb,minb,maxc,minc;

	
	double [] b_min = b.getMinDataArray();
	double [] b_max = b.getMaxDataArray();
	double [] c_min = c.getMinDataArray();
	double [] c_max = c.getMaxDataArray();
	
	double [] a_min = new double [b_min.length];
	double [] a_max = new double [b_min.length];
      
	for (int i =0; i<b_min.length; i++){

	    minb = Math.min(b_min[i], b_max[i]);
	    maxb = Math.max(b_min[i], b_max[i]);
	    minc = Math.min(c_min[i], c_max[i]);
	    maxc = Math.max(c_min[i], c_max[i]);

	  
	    if(minb <= minc && minc < maxb){
		a_min[i] = minc;
		a_max[i] = Math.min(maxb, maxc);
		}
	    
	    else if(minc < minb && minb < maxc){
		a_min[i] = minb;
		a_max[i] = Math.min(maxb, maxc);
	    } 
	    else if(maxb < minc){
		a_min[i] = minb;
		a_max[i] = maxc;
	    }
	    else{
		a_min[i] = minc;
		a_max[i] = maxb;
	    }
	}
	
	
	a.setMaxDataArray(a_max);
	a.setMinDataArray(a_min);
	a.setGeneArray(a_min.length,5);

	System.out.println("internal node "+a.getNumber()+" got data");
    }

    /**
     * Preorder handles a parent before its children, so each internal node reads the value its
     * parent already picked. The root takes the midpoint of its range, and leaves keep their
     * measured values.
     */
    public void selectValue(DefaultMutableTreeNode tree){

	Enumeration e = tree.preorderEnumeration();
       
	DefaultMutableTreeNode n = null;
	DefaultMutableTreeNode p = null;
	NodeObject b =null;
	NodeObject a =null;
	
	double max, min; 
	
	//Selection representation calculations
	double [] b_min, b_max, c_max, c_min;
	double originalValue;

	double selectedValue = 0;
	

	while(e.hasMoreElements()){
	    n = (DefaultMutableTreeNode)e.nextElement();
	    b = (NodeObject)n.getUserObject();
	    if(n.isRoot()){
		//root get special treatment
		System.out.println("Root node get special treatment ...");
		b_max = b.getMaxDataArray();
		b_min = b.getMinDataArray();

		for(int i=0; i<b_min.length; i++){
		    
		    // Range [3,5] gives 4.
		    selectedValue = ((b_max[i] + b_min[i])/2);
		    b.setGeneArrayCell(Double.toString(selectedValue), i, 1); 
		    selectedValue = 0;
		}

	    }else if(n.isLeaf()){

		//leaf is already crowded
		System.out.println("Leaf node is already crowded ... skipping calculations ...");
		
	    }else{
		// Properties calculations
		p = (DefaultMutableTreeNode)n.getParent();
		a = (NodeObject)p.getUserObject();
		b_max = b.getMaxDataArray();
		b_min = b.getMinDataArray();
		c_max = a.getMaxDataArray();
		c_min = a.getMinDataArray();
		String[][] orgData = a.getGeneArray();
	
		for(int i=0; i< b_min.length; i++){
		    // Narrows this node's range to the overlap with its parent's range, writing into the
		    // arrays returned by the getters.
		    min = Math.max(b_min[i], c_min[i]);
		    max = Math.min(b_max[i], c_max[i]);
		    b_min[i] = min;
		    b_max[i] = max;
		    originalValue = Double.parseDouble(orgData[i][1]);
                    
		    // Clamps the parent's value into the narrowed range; a value already inside is
		    // replaced by the range midpoint. With range [4,6], parent 3 gives 4, parent 7 gives
		    // 6, and parent 4.8 gives 5.
		    if(originalValue < min){
			originalValue = min;
			b.setGeneArrayCell(Double.toString(originalValue),i,1);
		    }else if(originalValue > max){
			originalValue = max;
			b.setGeneArrayCell(Double.toString(originalValue),i,1);
		    }else{
			originalValue = (max+min)/2;
			b.setGeneArrayCell(Double.toString(originalValue),i,1);
		    }
		}
	    }	
	}	
    }
    
    /**
     * Prints only the given node; it does not recurse into children.
     */
    public void writeOut(DefaultMutableTreeNode tree){
	if(tree.isLeaf()){
	    System.out.println("");
	    System.out.println("Leaf node");
	    NodeObject info = (NodeObject)tree.getUserObject();
	    System.out.println("Node nummer : "+info.getNumber());
	    System.out.println("Node info   : "+info.getNodeInfo());
	    System.out.println("Node celfile: "+info.getCelFile());
	    System.out.println("");
	}else{
	    System.out.println("");
	    System.out.println("Internal node");
	    NodeObject info = (NodeObject)tree.getUserObject();
	    System.out.println("Node nummer : "+info.getNumber());
	    System.out.println("Node info   : "+info.getNodeInfo());
	    System.out.println("");
	}
    }

     /**
      * Reads user.dir/data/testfolder/affydb.csv, one CSV line at a time, with field 0 the probe
      * id and field 1 the mapped id. An exception is printed and leaves both tables holding
      * whatever was read so far.
      */
     public void makeHash(){
	
	affyens = new Hashtable();
	ensaffy = new Hashtable();
	BufferedReader reader = null;

	try{
	    String s = System.getProperties().getProperty("user.dir");
	    FileReader map_file = new FileReader(new File(s+"/data/testfolder/affydb.csv"));
	    String[][] values = null;
	    reader = new BufferedReader(map_file);
	    
	    String ensid;
	    String affid;
	    String[] arr1 = new String[1];

	    
	    while(reader.ready()){
	    
		// CSVParser.parse returns lines by fields, so [0] is the single parsed line.
		values = CSVParser.parse(reader.readLine());
		ensid = values[0][1];
		affid = values[0][0];
		arr1[0] = values[0][1];
		
		System.out.println("Affy id : "+affid);
		System.out.println("Ens id  : "+ensid);
		
		
		this.affyens.put(affid,arr1);
		this.ensaffy.put(ensid,affid);
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}finally{
	    try{ if(reader != null) reader.close(); }catch(Exception ce){}
	}
    }

    /**
     * Reads the map file set by setMap, skipping its header line. Each field's text before the
     * first '.' is looked up in ensaffy, and any hit stores the whole raw line as affyens's value
     * for that probe. So field "ABC1.2" is looked up as "ABC1".
     */
    public void expandHash(){
	
	BufferedReader reader = null;
	try{
	    FileReader map_file = new FileReader(this.map);
	    reader = new BufferedReader(map_file);
	    
	    String affid;
	    String readline = null;
	    String[][] arr2;
	    
	    reader.readLine();
	    while(reader.ready()){
		
		readline = reader.readLine();
		arr2 = CSVParser.parse(readline);

		for(int i=0; i<arr2[0].length; i++){

		int ens_start = arr2[0][i].indexOf('.');
		// A field with no '.' makes indexOf return -1 and substring throw, which ends the whole
		// read through the catch.
		String substring = arr2[0][i].substring(0,ens_start);		
		System.out.println("Sub : "+substring);
		
		    if(this.ensaffy.containsKey(substring)){
			
			affid = this.ensaffy.get(substring).toString();
			System.out.println("Affy to hash : "+affid);
			this.affyens.put(affid,readline);
		    }
		}
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}finally{
	    try{ if(reader != null) reader.close(); }catch(Exception ce){}
	}
    }
	
    /**
     * For each row whose column 0 is a key of affyens, splits the stored value on commas and
     * writes the first part beginning with the node's promoter, cut before its first '.', into
     * column 2. Value "P1.3,Q2.1" with promoter "Q" gives "Q2".
     */
    public void addEnsLeaf(NodeObject node){
	
	String[][] annotation =  node.getGeneArray();
	String affyValue = null;
	try{
	    for(int i=0; i< annotation.length;i++){
		if(this.affyens.containsKey(annotation[i][0])){

		    affyValue = this.affyens.get(annotation[i][0]).toString();
		    System.out.println(affyValue);
		    String splitter = ",";
		    String[] ensemblIds = affyValue.split(splitter);

		    for(int j=0; j< ensemblIds.length; j++){
			if(ensemblIds[j].startsWith(node.getPromoter())){
			    int ens_start = ensemblIds[j].indexOf('.');
			    // A matching part without '.' throws, and the catch stops the remaining rows.
			    node.setGeneArrayCell(ensemblIds[j].substring(0,ens_start),i,2);
				break; 
				
			} 
		    }
		}
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    /**
     * Parses the node's sequence file into node_seq: a line starting with '>' gives a key from
     * after '>' up to the first '.', and the lines that follow are joined until an empty line.
     * ">G7.1", "ACG", "TT", "" stores G7 → "ACGTT".
     */
    public void seqHash(NodeObject node){

	System.out.println("inside seqHash");
	this.node_seq = new Hashtable();
	
	//node sequence details 
	String seqFile = node.getSeqFile();
	File finalSeqFile = new File(seqFile);
	
	//Hashtable reading file variables
	FileReader seqReader = null;
	BufferedReader seqTable = null;
	String s_line= null;
	String key = "";
	String local_value;
	
	try{
	    seqReader = new FileReader(finalSeqFile);
	    seqTable = new BufferedReader(seqReader);
	    s_line = seqTable.readLine();
	    
	    while(seqTable.ready()){
		if(s_line.startsWith(">")){
		    System.out.println(s_line);
		    local_value ="";
		    key = s_line.substring(1,s_line.indexOf('.'));
		    System.out.println(key);
		    s_line= seqTable.readLine();
		    // Each record must end with an empty line; otherwise readLine eventually returns null,
		    // equals throws, and the catch ends the parse.
		    while(!(s_line.equals(""))){
			local_value += s_line;
			s_line = seqTable.readLine();
		    }
		    System.out.println(local_value);
		    this.node_seq.put(key,local_value);
		}
		s_line = seqTable.readLine();
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}finally{
	    try{ if(seqTable != null) seqTable.close(); }catch(Exception ce){}
	}
    }
	
    
    /**
     * Copies the sequence for each row's column-2 id from node_seq into column 3, so seqHash must
     * have loaded this same node first.
     */
    public void addSeqLeaf(NodeObject node){

	String[][] orginfo = node.getGeneArray();
	String value;
	
	try{
	    for(int k=0; k< orginfo.length; k++){
		System.out.println(orginfo[k][2]);
		if(!orginfo[k][2].equals("---") && this.node_seq.containsKey(orginfo[k][2])){
		    
		    value = this.node_seq.get(orginfo[k][2]).toString();
		    System.out.println(value);
		    node.setGeneArrayCell(value, k, 3);
		} 
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    public void cleanIntHash(){
    }
    
    /**
     * Groups this leaf's sequences by column 4 into bnb, skipping rows whose sequence is "---".
     * The first leaf with key k stores "row,name,seq", and later leaves append ",name,seq". For
     * example "7,L1,ACG" becomes "7,L1,ACG,L2,ACT".
     */
    public void intHash(NodeObject node){
	
	String[][] ginfo = node.getGeneArray();
	String keyer = node.getNodeInfo();
	String value="";
	
	String saver="";
	
	for(int i=0; i<ginfo.length;i++){
	    
	    String usageString = ginfo[i][4];
	    if(ginfo[i][3].equalsIgnoreCase("---")){
	    }else{
	    if(this.bnb.containsKey(usageString)){
		saver = this.bnb.get(usageString).toString();
		value = saver+","+ keyer +","+ ginfo[i][3];
		
		System.out.println("value updated");
		
		this.bnb.put(usageString,value);
		
	    }else{
		    
		System.out.println("value added");
		
		saver = Integer.toString(i);
		value = saver+","+ keyer +","+ ginfo[i][3];
		this.bnb.put(usageString,value);
		}
	    }
	}
    }
   
    /**
     * For each bnb group, rewrites user.dir/bnb/clustalinn.seq.txt with one ">name" line and one
     * sequence line per pair, then runs writeToClustalW on it. The file is recreated each
     * iteration, so each call only sees the current group.
     */
    public void warClustal(){
	
	String saver;
	String value;

	String s = System.getProperties().getProperty("user.dir");
	File intAlignFile = new File(s+"/bnb/clustalinn.seq.txt");
	int count = 1;
	String clustalcalled = "";
	try{
	    queue = this.bnb.elements();
	    Bnb runner = new Bnb();
	    
	    
	    while(this.queue.hasMoreElements()){
		FileWriter out = new FileWriter(intAlignFile);
		saver = queue.nextElement().toString();
		String[] entries = saver.split(",");
		
		// Starts at 1 to skip the leading row field; pairs are read as name at i and sequence at
		// i+1.
		for(int i=1;i<entries.length;i+=2){
		    
		    out.write(">"+entries[i]);
		    out.write("\n");
		    out.write(entries[i+1]);
		    out.write("\n");
		    
		}
		out.close();
		System.out.println("clustalw call nr : "+count);
		clustalcalled = runner.writeToClustalW();
		if(clustalcalled != ">"){
		    System.out.println("key : "+entries[0]);
		    value = entries[0]+","+clustalcalled;
		    System.out.println("value : "+value);
		    // Stored under the group's leading field. warBnb and updateTree read the result's
		    // fields from position 2 on as name/sequence pairs.
		    this.bnb_clu.put(entries[0],value);
		}
		count++;
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    /**
     * For each bnb_clu value, writes user.dir/bnb/pamlinn.seq.txt with a header of pair count and
     * the length of the first sequence. Each pair is then written as name, five spaces and
     * sequence. The file goes to writeToBaseML, whose string is stored in bnb_int.
     */
    public void warBnb(){
	
	String saver; 
	String s = System.getProperties().getProperty("user.dir");
	File intAlignFile = new File(s+"/bnb/pamlinn.seq.txt");
	int count = 1;
	String baseml = "";
	try{
	    queue = this.bnb_clu.elements();
	    Bnb runner = new Bnb();
	    
	    
	    while(this.queue.hasMoreElements()){
		FileWriter out = new FileWriter(intAlignFile);
		saver = queue.nextElement().toString();
		String[] entries = saver.split(",");
		int first_seq = entries[3].length();
		// Fields before position 2 are not pairs. A value with 8 fields gives (8-2)/2 = 3
		// sequences.
		int cluster_num = (entries.length-2)/2;
		out.write(cluster_num+" "+first_seq);
		out.write("\n");
		for(int i=2;i<entries.length;i+=2){
		    
		    out.write(entries[i]);
		    out.write("     ");
		    out.write(entries[i+1]);
		    out.write("\n");
		    
		}
		out.close();
		System.out.println("write nr : "+count);
		baseml = runner.writeToBaseML(cluster_num);
		
		System.out.println("internal : "+baseml);
		if(baseml != ">"){
		this.bnb_int.put(entries[0],baseml);
		
		System.out.println("split_entry : "+entries[0]);
		System.out.println("internal : "+baseml);
		System.out.println("bnb_int put nr : "+count);
		}
		count++;
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    /**
     * Writes alignment results back into the tree in preorder. For a leaf, each row's column-4 key
     * is looked up in bnb_clu, and the sequence paired with the leaf's own name replaces column 3.
     * For an internal node, field count of its bnb_int value is used, where count numbers internal
     * nodes in preorder from 1.
     */
    public void updateTree(DefaultMutableTreeNode tree){
	
	String value;
	
	// Make the tree traversal
	Enumeration e = tree.preorderEnumeration();
	DefaultMutableTreeNode temp;
	NodeObject node;
    
	
	System.out.println("updateTree");

	// Check for new sequences on the inner nodes
	int count = 0;
	while(e.hasMoreElements()){
	    temp = (DefaultMutableTreeNode)e.nextElement();
	    if(temp.isLeaf()){
		System.out.println("Leaf node - update ...");
		
		node = (NodeObject)temp.getUserObject();
		String[][] ginfo = node.getGeneArray();
		String keyer = node.getNodeInfo();
		
		for(int i=0; i<ginfo.length;i++){
		    
		    String usageString = ginfo[i][4];
		    
		    if(this.bnb_clu.containsKey(usageString)){
			
			value = bnb_clu.get(usageString).toString();
			System.out.println(value);
			String[] entries = value.split(",");
			for(int j=2;j<entries.length;j+=2){
			    if(keyer.equalsIgnoreCase(entries[j])){
				node.setGeneArrayCell(entries[j+1], i ,3);
				ginfo[i][3] = entries[j+1];
			    }
			}
		    }
		}
	    }else{
		//inner nodes
		count++;
		System.out.println("Internal node - processing ...");
		node = (NodeObject)temp.getUserObject();
		String[][] ginfo = node.getGeneArray();
		String keyer = node.getNodeInfo();
		
		for(int i=0; i<ginfo.length;i++){
		    
		    String usageString = ginfo[i][4];
		    
		    if(this.bnb_int.containsKey(usageString)){
			
			value = bnb_int.get(usageString).toString();
			System.out.println(value);
			String[] entries = value.split(",");

			if(entries.length > count){
			    // Position of the first nucleotide letter in the entry
			    int begin = 1000;
			    try{
				int first = entries[count].indexOf('A');
				int second = entries[count].indexOf('T');
				int third = entries[count].indexOf('C');
				int fourth = entries[count].indexOf('G');
				if(first != -1 && first < begin){begin = first;}
				if(second != -1 && second < begin){begin = second;}
				if(third != -1 && third < begin){begin = third;}
				if(fourth != -1 && fourth < begin){begin = fourth;}
				if(!(begin == 1000)){
				    // The setter writes the sequence part to columns 3 and 2; the lines below then
				    // write into the array returned by getGeneArray, with column 3 the sequence
				    // and column 2 the prefix.
				    node.setGeneArrayCell(entries[count].substring(begin), i ,3);
				    node.setGeneArrayCell(entries[count].substring(begin), i ,2);
				    ginfo[i][3] = entries[count].substring(begin);
				    ginfo[i][2] = entries[count].substring(0,begin);
				    System.out.println("value updated");
				}
			    }catch(Exception excep){
				    excep.printStackTrace();
			    }
			}
		    }
		}
	    }
	}


	
    }
    
    /**
     * Rebuilds selection over every node, skipping rows with "---" in column 2 or 3. Per column-4
     * key it stores "firstRow,name,value,seq" and appends ",name,value,seq" for each later node
     * with that key.
     */
    public void selectionHash(DefaultMutableTreeNode tree){
	Enumeration e = tree.preorderEnumeration();
	DefaultMutableTreeNode n;
	NodeObject b = null;
	String[][] ginfo;
	String value;
	String saver;
	this.selection = new Hashtable();

	try{
	    while(e.hasMoreElements()){
		n = (DefaultMutableTreeNode)e.nextElement();
		b = (NodeObject)n.getUserObject();
		ginfo = b.getGeneArray();
		String keyer = b.getNodeInfo();
		value="";
		saver="";
		
		for(int i=0; i<ginfo.length; i++){
		    
		    if(ginfo[i][2].equals("---") || ginfo[i][3].equals("---")){
		    }else{
			String usageString = ginfo[i][4];
			
			if(this.selection.containsKey(usageString)){
			    saver = selection.get(usageString).toString();
			    value = saver+","+ keyer +","+ ginfo[i][1]+","+ ginfo[i][3];
			    selection.put(usageString,value);
			}else{
			    saver = Integer.toString(i);
			    value = saver+","+ keyer +","+ ginfo[i][1]+","+ ginfo[i][3];
			    selection.put(usageString,value);
			}
		    }
		}
	    }
	}catch(Exception excep){
	    excep.printStackTrace();
	}
    }
    
    
    /**
     * Gives every node an edge array shaped like its gene array; the root's cells are not filled.
     * For other nodes, column 0 is own value minus the parent's value (7.5 − 6.0 = 1.5), column 1
     * is the count of differing positions between the sequences, and column 2 is the row index.
     */
    public void findChanges(DefaultMutableTreeNode tree){
	
	//find changes in expression and sequence
	Enumeration e = tree.preorderEnumeration();
	DefaultMutableTreeNode n = null;
	DefaultMutableTreeNode p = null;
	NodeObject b = null;
	NodeObject a = null;
	double exp_change = 0.0;
	int edit_distance = 0;
	String[][] ginfo;
	String[][] orgData;
	String sequence_change = "---";


	
	try{
	    while(e.hasMoreElements()){
		n = (DefaultMutableTreeNode)e.nextElement();
		
		b = (NodeObject)n.getUserObject();
		ginfo = b.getGeneArray();
		// Uses row 0's width, so an empty gene array throws and the catch ends the pass for all
		// later nodes.
		b.setEdgeArray(ginfo.length, ginfo[0].length);
		
		if(n.isRoot()){
		    //the root node gets no calculations
		}else{
		    p = (DefaultMutableTreeNode)n.getParent();
		    a = (NodeObject)p.getUserObject();
		    orgData = a.getGeneArray();
		    
		    for(int i=0; i<ginfo.length; i++){

			System.out.println("finding gene exp. changes in gene : "+i);
			exp_change = (Double.parseDouble(ginfo[i][1])) - (Double.parseDouble(orgData[i][1]));
			b.setEdgeArrayCell(Double.toString(exp_change),i,0);
			
			sequence_change = "---";
			String seqb = ginfo[i][3];
			String seqa = orgData[i][3];
			
			
			    
			if(seqb.equalsIgnoreCase("---") || seqa.equalsIgnoreCase("---")){
			}else{

			    // Compares position by position over this node's sequence length, so "ACGT"
			    // against "ACTT" gives 1. A shorter parent sequence throws and stops the pass.
			    for(int k=0; k< seqb.length();k++){
						
				if(seqb.charAt(k) != seqa.charAt(k)){
				    System.out.println(seqb.charAt(k)+" != "+seqa.charAt(k));
				    edit_distance++;
				    
				}
			    }

			    System.out.println("finding seq changes in gene : "+i);

			    sequence_change = Integer.toString(edit_distance);
			}
			   
			b.setEdgeArrayCell(sequence_change,i,1);						
			b.setEdgeArrayCell(Integer.toString(i),i,2);
			edit_distance = 0;
			exp_change = 0.0;
			sequence_change = "---";
		    }
		}
	    }
	}catch(Exception excep){
	    excep.printStackTrace();
	}
    }
    
    /**
     * Replaces every node's column 3 with only its A, C, G, T, N and '-' characters. "---" markers
     * survive unchanged.
     */
    public void seqWasher(DefaultMutableTreeNode tree){
	Enumeration e = tree.preorderEnumeration();
	DefaultMutableTreeNode n;
	NodeObject b = null;
	String[][] ginfo;

	try{
	    while(e.hasMoreElements()){
		n = (DefaultMutableTreeNode)e.nextElement();
		b = (NodeObject)n.getUserObject();
		ginfo = b.getGeneArray();
		
		for(int i=0; i<ginfo.length; i++){
		    System.out.println(ginfo[i][3]);
		    String seqWashed = allowMaskedCharacters(ginfo[i][3]);
		    b.setGeneArrayCell(seqWashed, i , 3);
		    System.out.println(seqWashed);
		    System.out.println("washing gene seq : "+i);
		}
	    }
	}catch(Exception excep){
	    excep.printStackTrace();
	}
	
    }


    /**
     * Removes apostrophes from every node's name, so names written into comma-joined values and
     * dump files carry none.
     */
    public void nameWasher(DefaultMutableTreeNode tree){
        Enumeration e = tree.preorderEnumeration();
        DefaultMutableTreeNode n;
        NodeObject b = null;
       
        try{
	    while(e.hasMoreElements()){
                n = (DefaultMutableTreeNode)e.nextElement();
                b = (NodeObject)n.getUserObject();
		b.setNodeInfo((notAllowMaskedCharacters(b.getNodeInfo())));
	    }
	    
	}catch(Exception excep){
	    excep.printStackTrace();
	}
    }
    
    /**
     * Case-sensitive filter: "ac-GT*N" becomes "-GTN".
     */
    public String allowMaskedCharacters(String seqIn){
	String allowed = "ACGTN-";
	StringBuffer seqOutBuffer = new StringBuffer();
	for(int i=0; i < seqIn.length();i++){
	    for(int j=0; j<allowed.length();j++){
		if(seqIn.charAt(i) == allowed.charAt(j)){
		    seqOutBuffer.append(seqIn.charAt(i));
		}
	    }
	}
	
	return seqOutBuffer.toString();
    }

    /**
     * Each character is appended once for every listed character it differs from, so with a single
     * listed character this is a plain removal: "a'b" becomes "ab".
     */
    public String notAllowMaskedCharacters(String strIn){
        String notallowed = "'";
	StringBuffer strOutBuffer = new StringBuffer();
	for(int i=0; i < strIn.length();i++){
	    for(int j=0; j<notallowed.length();j++){
		if(strIn.charAt(i) != notallowed.charAt(j)){
		    strOutBuffer.append(strIn.charAt(i));
		}
	    }
	}
	
	return strOutBuffer.toString();
    }
    
    	 
    /**
     * Writes user.dir/data/testfolder/selection.txt from selection. Each group gives its leading
     * row on its own line, then one "name,value,seq" line per triple, so "7,L1,5.2,ACG" writes "7"
     * and "L1,5.2,ACG". selectionHash must run first.
     */
    public void selectionFile(){
	
	String saver2;
	
	String s = System.getProperties().getProperty("user.dir");
	File selectFile = new File(s+"/data/testfolder/selection.txt");
	this.queue = null;

	try{
	    queue = this.selection.elements();
	    FileWriter out = new FileWriter(selectFile);
	    while(queue.hasMoreElements()){
		saver2 = queue.nextElement().toString();
		String [] entries = saver2.split(",");
		out.write(entries[0]);
		out.write("\n");

		for(int i=1;i<entries.length;i+=3){
		    out.write(entries[i]);
		    out.write(",");
		    out.write(entries[i+1]);
		    out.write(",");
		    out.write(entries[i+2]);
		    out.write("\n");
		    
		}		
	    }
	    out.close();
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    
    /**
     * Clears the mapping tables; addEnsLeaf then finds no ids until makeHash runs again.
     */
    public void empty_hash(){
	this.affyens.clear();
	this.ensaffy.clear();
    }

    /**
     * Writes user.dir/data/analysis/dump.txt over all nodes breadth first. It needs findChanges
     * first, since each node's edge array is read alongside its gene array.
     */
    public void makeDumpFile(DefaultMutableTreeNode tree){
	
	String s = System.getProperties().getProperty("user.dir");
	String filename = "/data/analysis/dump.txt";
	Enumeration e = tree.breadthFirstEnumeration();
	DefaultMutableTreeNode temp = null;
	NodeObject node = null;
	FileWriter dataDumpFile = null;

	try{
	    dataDumpFile = new FileWriter(new File(s+filename));
	    while(e.hasMoreElements()){
		temp = (DefaultMutableTreeNode)e.nextElement();
		node = (NodeObject)temp.getUserObject();
		
		String nodeName = node.getNodeInfo();
		String[][] dataTabel = node.getGeneArray();
		String[][] edgeTabel = node.getEdgeArray();
	
		for(int j=0; j<dataTabel.length;j++){
		    // A row is written only when both ids and both edge values are set. The abs test fails
		    // only for NaN, while a non-numeric edge value makes parsing throw and ends the dump
		    // through the catch.
		    if(!(dataTabel[j][2].equalsIgnoreCase("---")) && !(dataTabel[j][3].equalsIgnoreCase("---")) && !(edgeTabel[j][0].equalsIgnoreCase("---")) && !(edgeTabel[j][1].equalsIgnoreCase("---")) && Math.abs(Double.parseDouble(edgeTabel[j][0])) >= 0){
			// Each line holds key, expression change, sequence change and key joined by commas.
			// Then follow, separated by tabs, the node name, gene columns 0 to 3, and both edge
			// values.
			dataDumpFile.write(dataTabel[j][4]);
			dataDumpFile.write(",");
			dataDumpFile.write(edgeTabel[j][0]);
			dataDumpFile.write(",");
			dataDumpFile.write(edgeTabel[j][1]);
			dataDumpFile.write(",");
			dataDumpFile.write(dataTabel[j][4]);
			dataDumpFile.write("\t");
			dataDumpFile.write(nodeName);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][0]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][1]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][2]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][3]);
			dataDumpFile.write("\t");
			dataDumpFile.write(edgeTabel[j][0]);
			dataDumpFile.write("\t");
			dataDumpFile.write(edgeTabel[j][1]);
			dataDumpFile.write("\n");
		    }
		}

	    }  
	    dataDumpFile.flush();
	}catch(Exception excep){
	    excep.printStackTrace();
	}finally{
	    try{ if(dataDumpFile != null) dataDumpFile.close(); }catch(Exception ce){}
	}
    }

    /**
     * Same filter and line layout as makeDumpFile, but only for nodes whose name equals theSpecies
     * ignoring case, written to a file named after that species.
     */
    public void makeSpeciesDumpFiles(DefaultMutableTreeNode tree, String theSpecies){
	
	String s = System.getProperties().getProperty("user.dir");
	String filename = "/data/analysis/"+theSpecies+"_dump.txt";
	Enumeration e = tree.breadthFirstEnumeration();
	DefaultMutableTreeNode temp = null;
	NodeObject node = null;
	FileWriter dataDumpFile = null;

	try{
	    dataDumpFile = new FileWriter(new File(s+filename));
	    while(e.hasMoreElements()){
		temp = (DefaultMutableTreeNode)e.nextElement();
		node = (NodeObject)temp.getUserObject();
		
		String nodeName = node.getNodeInfo();
		String[][] dataTabel = node.getGeneArray();
		String[][] edgeTabel = node.getEdgeArray();

		if(nodeName.equalsIgnoreCase(theSpecies)){
		
		
		for(int j=0; j<dataTabel.length;j++){
		    if(!(dataTabel[j][2].equalsIgnoreCase("---")) && !(dataTabel[j][3].equalsIgnoreCase("---")) && !(edgeTabel[j][0].equalsIgnoreCase("---")) && !(edgeTabel[j][1].equalsIgnoreCase("---")) && Math.abs(Double.parseDouble(edgeTabel[j][0])) >= 0){
			dataDumpFile.write(dataTabel[j][4]);
			dataDumpFile.write(",");
			dataDumpFile.write(edgeTabel[j][0]);
			dataDumpFile.write(",");
			dataDumpFile.write(edgeTabel[j][1]);
			dataDumpFile.write(",");
			dataDumpFile.write(dataTabel[j][4]);
			dataDumpFile.write("\t");
			dataDumpFile.write(nodeName);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][0]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][1]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][2]);
			dataDumpFile.write("\t");
			dataDumpFile.write(dataTabel[j][3]);
			dataDumpFile.write("\t");
			dataDumpFile.write(edgeTabel[j][0]);
			dataDumpFile.write("\t");
			dataDumpFile.write(edgeTabel[j][1]);
			dataDumpFile.write("\n");
			}
		    }
		}
	    }
	    dataDumpFile.flush();
	}catch(Exception excep){
	    excep.printStackTrace();
	}finally{
	    try{ if(dataDumpFile != null) dataDumpFile.close(); }catch(Exception ce){}
	}
    }
    
    /**
     * Same filter and line layout as makeDumpFile, limited to nodes whose name matches any of the
     * three ids ignoring case.
     */
    public void makeTriplettDumpFile(DefaultMutableTreeNode tree, String nodeID1,String nodeID2,String nodeID3){
	
	String s = System.getProperties().getProperty("user.dir");
	String filename = "/data/analysis/triplett_dump.txt";
	Enumeration e = tree.breadthFirstEnumeration();
	DefaultMutableTreeNode temp = null;
	NodeObject node = null;
	FileWriter dataDumpFile = null;

	try{
	    dataDumpFile = new FileWriter(new File(s+filename));
	    while(e.hasMoreElements()){
		temp = (DefaultMutableTreeNode)e.nextElement();
		node = (NodeObject)temp.getUserObject();
		
	
		String nodeName = node.getNodeInfo();
		String[][] dataTabel = node.getGeneArray();
		String[][] edgeTabel = node.getEdgeArray();

		if(nodeName.equalsIgnoreCase(nodeID1)||nodeName.equalsIgnoreCase(nodeID2)||nodeName.equalsIgnoreCase(nodeID3)){
		    for(int j=0; j<dataTabel.length;j++){
			if(!(dataTabel[j][2].equalsIgnoreCase("---")) && !(dataTabel[j][3].equalsIgnoreCase("---")) && !(edgeTabel[j][0].equalsIgnoreCase("---")) && !(edgeTabel[j][1].equalsIgnoreCase("---")) && Math.abs(Double.parseDouble(edgeTabel[j][0])) >= 0){
			    dataDumpFile.write(dataTabel[j][4]);
			    dataDumpFile.write(",");
			    dataDumpFile.write(edgeTabel[j][0]);
			    dataDumpFile.write(",");
			    dataDumpFile.write(edgeTabel[j][1]);
			    dataDumpFile.write(",");
			    dataDumpFile.write(dataTabel[j][4]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(nodeName);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(dataTabel[j][0]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(dataTabel[j][1]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(dataTabel[j][2]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(dataTabel[j][3]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(edgeTabel[j][0]);
			    dataDumpFile.write("\t");
			    dataDumpFile.write(edgeTabel[j][1]);
			    dataDumpFile.write("\n");
			}
		    }
		}
	    }
	    dataDumpFile.flush();
	}catch(Exception excep){
	    excep.printStackTrace();
	}finally{
	    try{ if(dataDumpFile != null) dataDumpFile.close(); }catch(Exception ce){}
	}
    }
	
    /**
     * Only constructs an instance; no pipeline step runs from here.
     */
    public static void main(String[] args){

	Datamatrix data = null;

	data = new Datamatrix();
	
    }
}
