package treeViewer;

/**
 *
 *Denne klassen inneholder all informasjon som er tilknyttet et nodeobjekt. Den inneholder arrayer som
 *inneholder datamateriale som viser informasjon knyttet til spesifikke nodeobjekt.
 */
public class NodeObject{
	/**
	 * Data attached to one tree node. The arrays stay null until their setters run.
	 */
	Integer nodeNumber;
	double norm_const;
	double[] dataArray, dataMaxArray, dataMinArray;
	String[][] geneArray;
	String[][] edgeArray;
	String nodeInfo, edgeInfo, notes;
	String celFile, seqFile, promoter;
	int main_species;
	int analysis_state;

	/**
	 * Until the arrays are set, the min/max accessors, cell setters and getNumberOfGenes throw
	 * NullPointerException.
	 */
	public NodeObject(Integer s) {
		nodeNumber = s;
        dataArray = null;
        geneArray = null;
        edgeArray = null;
        dataMaxArray = null;
        dataMinArray = null;
        celFile = "no cel file added";
        seqFile = "no seq file added";
        nodeInfo = "no info";
		edgeInfo = "no info";
		notes = "no info";
		promoter = "not defined";
		main_species = 0;
		analysis_state = 0;
		norm_const =0.0;
    }
    
	public int getAnalysisState(){
		return analysis_state;
	}

	public void setAnalysisState(int state){
		analysis_state = state;
	}	

	public double getNormConst(){
		return norm_const;
	}

	public void setNormConst(double nc_value){
		norm_const = nc_value;
	}	

	public int getMainSpecies(){
		return main_species;
	}

	public void setMainSpecies(int species){
		main_species = species;
	}	

	/**
	 * index must lie inside dataMinArray.
	 */
	public double getMinValue(int index){
		return dataMinArray[index];
	}

	public void setMinValue(double min_value, int index){
		dataMinArray[index] = min_value;
	}
	
	public double getMaxValue(int index){
		return dataMaxArray[index];
	}
		
	public void setMaxValue(double max_value, int index){
		dataMaxArray[index] = max_value;
	}
      
	public double[] getDataArray(){
		return dataArray;
	}
 
    /**
     * The caller's array itself is kept, so later changes to it show here. newArr must not be
     * null, because its length is read.
     */
    public void setDataArray(double[] newArr){
		dataArray = new double[newArr.length];
		dataArray = newArr;
	}
    
    /**
    * Returnerer en array av gener knyttet til noden
    */
    public String[][] getGeneArray(){
		return geneArray;
	}
 
    /**
    * Lager et nytt gene-array med gitt storrelse, fylt med "---" og radnummeret i siste kolonne.
    */
    public void setGeneArray(int rows , int coloms){
    
    	// Every cell is set to "---" and the last column holds the row number. For example, rows 2
    	// and coloms 3 give {"---","---","0"} and {"---","---","1"}. coloms must be at least 1
    	// when rows is above 0.
    	geneArray = new String[rows][coloms];
    	
    	for (int i = 0 ; i<rows; i++){
    		for (int j = 0; j<coloms; j++){
    			geneArray[i][j] = "---";
    		}
    	geneArray[i][coloms-1] = Integer.toString(i);	
    	}
	}

    public String[][] getEdgeArray(){
    
		return edgeArray;
	}
 
    /**
     * Same layout as setGeneArray: "---" cells, with the row number in the last column.
     */
    public void setEdgeArray(int rows, int coloms){

    
    	edgeArray = new String[rows][coloms];
    	
    	for (int i = 0 ; i<rows; i++){
    		for (int j = 0; j<coloms; j++){
    			edgeArray[i][j] = "---";
    		}
			edgeArray[i][coloms-1] = Integer.toString(i);
		}
	}  
    
    /**
    * Setter verdien i en celle i gene-arrayet
    */
    public void setGeneArrayCell(String value, int i, int j){
    
		geneArray[i][j] = value;
    	
	}

    
    public void setEdgeArrayCell(String value, int i, int j){
    
		edgeArray[i][j] = value;
    	
	}

	public double[] getMaxDataArray(){
		return dataMaxArray;
	}
    
     public void setMaxDataArray(double[] newArr){
		dataMaxArray = new double[newArr.length];
		dataMaxArray = newArr;
	}

	public double[] getMinDataArray(){
		return dataMinArray;
	}
    
    public void setMinDataArray(double[] newArr){
		dataMinArray = new double[newArr.length];
		dataMinArray = newArr;
	}
    
	
	public Integer getNumber(){
		return nodeNumber;
	}

	public void setNumber(Integer s){
		nodeNumber = s;
	}

	public String getNodeInfo(){
		return nodeInfo;
	}
	
	/**
	 *  set information about this node
	 *
	 *@param  s  new node information
	 */
	public void setNodeInfo(String s){
		nodeInfo = s;
	}
	
	public String getCelFile(){
		return celFile;
	}

	public void setCelFile(String s){
		celFile = s;
	}	

	public String getSeqFile(){
		return seqFile;
	}

	public void setSeqFile(String s){
		seqFile = s;
	}	
	
	/**
	 *  gets the edge information
	 *
	 *@return    the edge information
	 */
	public String getEdgeInfo(){
		return edgeInfo;
	}
	
	/**
	 *  set information about this edge
	 *
	 *@param  s  new edge information
	 */
	public void setEdgeInfo(String s){
		edgeInfo = s;
	}
	
		/**
		 * Counts the rows of the gene array.
		 */
		public int getNumberOfGenes(){
		return geneArray.length;
	}

	public String getNotes(){
		return notes;
	}

	public void setNotes(String s){
		notes = s;
	}

	public String getPromoter(){
		return promoter;
	}

	public void setPromoter(String s){
		promoter = s;
	}

	/**
	 *  return a textual presentation of this nodeobject i.e nodenumber
	 *  metode kalles automatisk nar en node trenger å fremstilles som String.
	 *@return    a string representation of number
	 */
	public String toString(){
		// nodeNumber must not be null. This text is what a DefaultMutableTreeNode holding this
		// object prints.
		return (nodeNumber.toString());
	}
}
