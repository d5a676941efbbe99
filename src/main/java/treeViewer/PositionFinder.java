package treeViewer;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**Denne klassen beregner posisjonen for hver node i treet.
 */
public class PositionFinder {
	DefaultMutableTreeNode root;
	DefaultMutableTreeNode node;
	/**
	 * Maps each tree node to its Position.
	 */
	Hashtable hash;
	int width, hight;
	
	public PositionFinder(DefaultMutableTreeNode root){
		this.root = root;
		hash = new Hashtable();
	}
	
	/**
	 *returns a hashtable with relevant informatin about the position of this node 
	 *
	 *@return    hashtabe
	 */
	public Hashtable getHash(){
        // Each leaf gets 35 px of height, and the leaves are spread evenly. With 4 leaves, hight
        // is 140 and spaceY is 28, so the leaves sit at y 28, 56, 84 and 112.
        int totLeaveCount = root.getLeafCount();  
		hight = totLeaveCount*35;
        int spaceY = hight/(totLeaveCount+1); 
        int tmpY = spaceY;
        // Each tree level gets 45 px of width. With depth 3, width is 135 and spaceX is 33, so
        // every leaf sits at x 122. The +1 keeps a single-node tree from dividing by zero.
        int depth = root.getDepth();
		width = depth*45;
        int spaceX = width/(depth+1);
        
        //enumeration used for tracking the tree
		for(Enumeration e=root.depthFirstEnumeration(); e.hasMoreElements(); ){
			node = (DefaultMutableTreeNode) e.nextElement();

			//automatic x-position depending on the maximum depth of the tree
			if(node.isLeaf()){
				hash.put(node, new Position(width-spaceX+20, tmpY));
				tmpY+=spaceY;
				//positions for nodes further up the tree
			}else if(!node.isLeaf()){
				int childCount = node.getChildCount();
				int[] xPos = new int[childCount];
				int[] yPos = new int[childCount]; 
				Position[] position = new Position[childCount];
				for(int i = 0; i<childCount; i++){
					position[i] = (Position)hash.get(node.getChildAt(i));
					xPos[i] = position[i].getX();
					yPos[i] =position[i].getY();
				}
				
				// A parent sits spaceX left of its leftmost child, at the mean y of its children.
				int xView =  findMin(xPos);
				int yView =  findMeanY(yPos);
				hash.put(node, new Position(xView-spaceX, yView));
			}	
        }
		return hash;
	}
	
	/**
	 *get width parameter from the top node
	 *@return    integer representing width
	 */
	public int getWidth(){
		return width;
	}
	
	/**
	 *get height parameter from the top node
	 *
	 *@return    integer representing height
	 */
	public int getHeight(){
		return hight;
	}
	
	/**
	 *tool used for finding the minimum position for the mother node along the x axis
	 *
	 *@param  xPos  array of possible position for a mother node
	 *@return       minimum x-position
	 */
	private int findMin(int[] xPos){
		int minHorPos = xPos[0];
		
		for(int i=0; i<xPos.length; i++){
			if(xPos[i]<minHorPos){
				minHorPos = xPos[i];
			}
		}
		return minHorPos;
	}
	
	/**
	 *tool used for finding the middle position the mother node along the y axis
	 *
	 *@param  yPos  array of possible position for a mother node
	 *@return       middle position
	 */
	private int findMeanY(int[] yPos){
		int totValue = 0;
		
		for(int i=0; i<yPos.length; i++){
			totValue += yPos[i];
		}
		// Integer division truncates, so the mean of 28 and 56 gives 42, and the mean of 28 and 57
		// also gives 42.
		return totValue/yPos.length; 
	}
	
	/**
	 *representing an general node with relative placement parameters
	 *
	 */
	class Position{
		int x, y;
		
		Position(int x, int y){
			this.x = x;
			this.y = y;
		}
		
		//returns the x position for this position object
		public int getX(){
			return x;
		}
		
		//returns the y position for this position object
		public int getY(){
			return y;
		}
	}
}
