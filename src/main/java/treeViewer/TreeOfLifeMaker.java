package treeViewer;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds a DefaultMutableTreeNode tree from a bracketed list of groups. Each top-level group
 * becomes one internal node, numbered 1, 2, 3 in order. Plain integers become leaves, and [k]
 * inside a group hangs internal node k under it. The last group built is the root.
 */
public class TreeOfLifeMaker {
 
    Internale[] internals; 
    int depth ;
    int nextGroup = 1;
    String treeString;
    String[] labelArray ;
    String[] internalNodeArray ;
    String branchString ;
    LinkedList[] branchList;
    boolean labels_ok;
    boolean branches_ok;
    boolean internals_ok;

    /**
     * labels_ok starts true and is cleared only when the label string fails to parse. branches_ok
     * and internals_ok start false and are set when the edge and internal-node strings parse;
     * an empty edge string gives no edges. Internale reads branchList and internalNodeArray only
     * while they are true, and only the entries they hold.
     */
    public TreeOfLifeMaker(String metaformat, String labelString,String edgeString, String internalString) {
	labels_ok = true;
	branches_ok = false;
	internals_ok= false;
	depth = 0;
	nextGroup = 1;
 
        treeString = metaformat;
        // Slot 0 is never filled because nextGroup starts at 1. Every group index must stay below
        // treeString.length()/3; for example, a 60-character string allows groups 1 to 19.
        internals = new Internale[( treeString.length() / 3)]; 
        branchString = edgeString;
        try {
            if (branchString != null && branchString.length() > 0) {
                splitBranchString();
                branches_ok = true;
            }
        } catch (Exception e) {
            System.out.println("The branches parameter strings are wrong  ");
            e.printStackTrace();
            branches_ok = false;
        }
        try {
            labelArray = splitLabelString(labelString);
        
        } catch (Exception e) {
            System.out.println("The labels parameter strings are wrong  ");
            e.printStackTrace();
            labels_ok = false;
        }
        try {
            internalNodeArray = splitInternalString(internalString);
            internals_ok = true;
        
        } catch (Exception e) {
            System.out.println("The internalNodes parameter strings are wrong  ");
            e.printStackTrace();
            internals_ok = false;
        }

        System.out.println("we come to makeTree") ;
        makeTree();
        System.out.println( "we finish makeTree") ;
    }

    public void printOut() throws Exception {
        if (branchList == null) return;
        System.out.println( "length of branch list is " + branchList.length );
        System.out.println( "but the globalIndex is " + nextGroup );
        System.out.println("first list node = 1") ;
        for (int i = 1; i < branchList.length && branchList[i] != null; i++) {
            for (int j = 0; j < branchList[i].size(); j++) {
                System.out.println( "\t " + branchList[i].get(j) );
            }
            System.out.println( "next list node= " + (i + 1)); 
        }
    }

    /**
     * Keeps the text between single quotes after the first '[' and stores it from index 1, leaving
     * slot 0 null. Example: "['a','b']" splits into "", "a", ",", "b", "]", which gives {null,
     * "a", "b", null}.
     */
    private String[] splitInternalString(String labelString) throws Exception {

        String tempString = labelString.substring(labelString.indexOf("[")+1) ; 
        String[] str_array = tempString.split("'");

        int n = 1 ;
        String[] names =new String[str_array.length/2+2];

        // the quoted values sit at the odd positions
        for (int t=1; t <(str_array.length); t+= 2) {
            names[n] = str_array[t];
            n++;
        }
       return names;
    }

    /**
     * Takes the text after the first '[', drops the last two characters and splits on commas.
     * Example: "x:=[a,b,c]:" gives substring(4, 9) = "a,b,c", so {"a","b","c"}, and leaf number n
     * reads entry n-1. A string too short for these bounds throws, and the constructor turns that
     * into labels_ok = false.
     */
    private String[] splitLabelString(String labelString ) throws Exception {

        String tempString = labelString.substring(labelString.indexOf("[")+1 ,labelString.length()-2) ; 
        String[] str_array = tempString.split(",");

        System.out.println( "\n inside splitString " ) ;
        System.out.println( "\n str_array's length " + str_array.length ) ;
        System.out.println( "\n finishing splitString " ) ;

       return str_array;
    }

    /**
     * Splits on single quotes. A "],[" token starts the next list, a lone "," is skipped, and any
     * other token is appended. List i holds the edge texts of internal node i in child order, so
     * slot 0 stays unused; there is a slot for every group even when each holds one edge.
     */
    private  void splitBranchString( )  throws Exception{

        int startInclude = branchString.indexOf("[") ;
        branchString = branchString.substring(startInclude+1) ; 
        String[] tempString = branchString.split("'");
        
        branchList= new LinkedList[tempString.length/2+1] ;


         int token =1;
         int group =1 ;

         branchList[group] = new LinkedList();
       
         while (  token< tempString.length) {
 
             if( tempString[token].equals("],[")) {
                 group++;
                 token++;
                 branchList[group] = new LinkedList() ;
            	
             }else if( tempString[token].equals(",") ) {
                 token++;
            
	     } else {
              
                 (branchList[group]).addLast( tempString[token] );
                 token++;
             }
         } 
        System.out.println( "\n new string array for branches " ) ;
    }

    public void makeTree() {

	 Tokenizer tk = new Tokenizer(treeString);

	 tk.skip();
	 tk.skip();
	 tk.skip();
	 tk.skip();

        String temp = "";
        // the bracket depth returns to 0 only at the end of a top-level group. The
        // outer bracket must therefore be consumed before this loop, or the whole list would form
        // a single group.
        while (tk.hasMoreTokens()) {
            // brackets and commas come as unknown tokens
            if (tk.getTokenType() == Tokenizer.UNKNOWN_TOKEN) {
                String str = tk.getUnknownString();
                if (str.equals("[")) {
                    depth++;
                    temp = temp + str;
                } else {
                    if (str.equals("]")) {
                        depth--;
                        temp = temp + str;
                        if (depth == 0) {
                            processNode(temp);
                            temp = "";
                            tk.skip();
                        }
                    } else if (str.equals(",")) {
                        temp = temp + str;
                    }
                }
            } else {
                int i = tk.getInteger();
                temp = temp + i;
            }
        }
    }

    /**
     * Builds internals[nextGroup] from one group. For "[5,6,[1]]" the tokens after the first '['
     * are 5 , 6 , [ 1 ] ]. 5 and 6 become leaves and [1] inserts internals[1]. A reference must
     * name an earlier group, because later slots are still null here.
     */
    public void processNode(String temp) {
        internals[nextGroup] = new Internale( this, Integer.valueOf( nextGroup)); 
        StringTokenizer tokenizer =
            new StringTokenizer( temp, "[,]", true);
        tokenizer.nextToken(); // ignore open brace
        int pos = 0;
        String[] values = new String[tokenizer.countTokens()];
        while (tokenizer.hasMoreTokens()) {
            values[pos++] = tokenizer.nextToken();
	}
       

        for (pos = 0; pos < values.length; pos++) {
            if (values[pos].equals("[")) { // inserts another Internale node
               
		
		int group = Integer.parseInt(values[pos +1 ]);
                internals[nextGroup].insert(internals[group ]);
                // Together with the loop's increment, this steps over the index and its closing
                // ']'.
                pos += 2;
             
	    } else if (values[pos].equals("[") || 
                    values[pos].equals("]") ||
                    values[pos].equals(",")) {
                // ignore
            } else {  // inserts a leaf for the integer
                internals[nextGroup].insert( Integer.valueOf(values[pos]));
            }
        }
       

        nextGroup++;
    }

    /**
     * The root is the last group built, and a breadth-first enumeration starts with the node
     * itself, so this returns internals[nextGroup - 1]. With no group processed, nextGroup - 1 is 0,
     * a slot that is never filled.
     */
    public DefaultMutableTreeNode getRoot() {
   Enumeration e =
            internals[nextGroup - 1].breadthFirstEnumeration();
        return (DefaultMutableTreeNode)e.nextElement();
    }

    /**
     * True when the edge string gave a text for child 'child' of internal node 'node'.
     */
    boolean hasEdge(int node, int child) {
        return branches_ok && node < branchList.length && branchList[node] != null
            && child < branchList[node].size();
    }

    public void printNodes() {
        System.out.println("Index of root " + (nextGroup - 1));
        Enumeration e =
            internals[nextGroup - 1].breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode el = (DefaultMutableTreeNode)e.nextElement();
            if(el.isRoot()) System.out.println("denne er root  " + el);
            if(el.isLeaf()) System.out.println("it was ext  " + el);
            else System.out.println("it was int  " + el);
        }
    }

    // internal tree node that keeps count of its direct children
    static class Internale extends DefaultMutableTreeNode {
        /**
         * count is both the next child position and the index into branchList[cNumber], so the
         * i-th child inserted gets edge text i.
         */
        int count;
        int cNumber;
	
	private final TreeOfLifeMaker superClass;

        public Internale(TreeOfLifeMaker superClass_ , Integer number) {
	    superClass = superClass_;
	    this.count = 0;
            this.cNumber = number.intValue();
	    NodeObject info =new NodeObject(number);

	    // the names stand from index 1, as the groups are numbered
	    if( superClass.internals_ok && number.intValue() < superClass.internalNodeArray.length
		    && superClass.internalNodeArray[number.intValue()] != null) { 
		info.setNodeInfo( superClass.internalNodeArray[number.intValue()]);
	    }

	    super.setUserObject(info);
        }

        /**
         * Leaf numbers are 1-based into labelArray. Edge text is set only when labels_ok holds as
         * well as branches_ok.
         */
        public void insert(Integer number) {
	    NodeObject info =new NodeObject(number);
	    if( superClass.labels_ok ) {
		info.setNodeInfo( superClass.labelArray[number.intValue() - 1]);
	                  
			if( superClass.hasEdge(cNumber, count) ) {
	     			info.setEdgeInfo( (String) (superClass.branchList[cNumber].get(count)) );
			}
	    }
	    
	    DefaultMutableTreeNode temp= new DefaultMutableTreeNode(info);
	    super.insert(temp, count++);
        }
        
	public void insert(Internale number) {
            if( superClass.hasEdge(cNumber, count)) {
		
		// The edge text goes on the child's own NodeObject, which is where the painter reads it
		// when that edge is clicked.
		NodeObject info = ((NodeObject) number.getUserObject() );	
		info.setEdgeInfo(  (String) ( superClass.branchList[cNumber].get(count ) ) );
	    }    
            super.insert( number, count++);
        }

    	public String toString() {
	   return getUserObject() + "\n";
        }
    }
}
