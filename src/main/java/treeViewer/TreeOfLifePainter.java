/*
 * Paints a tree at positions worked out by a PositionFinder and turns mouse clicks into node or
 * edge actions. setRoot and the two-argument constructor each build the PositionFinder, take its
 * node-to-position table, size the component, and count the nodes to size rects at twice the node
 * count. paint walks the tree breadth-first from the current root, draws edges, boxes and labels,
 * and records each hit rectangle in rects and allObjects. The click listener reads those same
 * structures, so a click only hits what the last paint drew. Re-rooting replaces root, pf and h
 * together and then repaints.
 */
package treeViewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import jalsafen.Jalsafen;

/**
 * Component that paints a tree and reacts to clicks on its nodes and edges.
 */
public class TreeOfLifePainter extends JComponent {
        Hashtable h; // node -> PositionFinder.Position
        Hashtable allObjects; // Rectangle -> node
	DefaultMutableTreeNode root;
	DefaultMutableTreeNode node;
	DefaultMutableTreeNode n;
	DefaultMutableTreeNode clickedNode;
	/**
	 * Node count of the tree given at construction or to setRoot; re-rooting leaves it unchanged,
	 * so rects stays large enough for any subtree.
	 */
	int size;
	int mx,my;
        /**
         * Filled by paint in breadth-first order. A tree of n nodes has n-1 edges, so n + (n-1)
         * rectangles always fit in 2n slots.
         */
        Rectangle[] rects;
	URL url;
	/**
	 * Passed to InfoWindow so it knows whether an edge or a node was clicked.
	 */
	final int EDGE=0, NODE=1;
	JApplet applet;
	
	PositionFinder pf;
        /**
         * Enables re-rooting on double-click or shift-click.
         */
        boolean reroot;
        /**
         * When true, a plain node click builds a URL from the node info.
         */
        boolean show;
        Graphics2D g2;

	public TreeOfLifePainter() {

	}

        /**
         * Installs a tree with reroot and show false, so clicks only report the node through
         * showNode and the log unless those flags are changed elsewhere. The mouse listener is
         * added on the first call only.
         */
        public void setRoot(DefaultMutableTreeNode root_) {

          reroot = false;
          show = false;
          size = 0;
          pf = new PositionFinder(root_);
          System.out.println("  sdf getWidth #1 " + pf.getWidth() + "  getHeight  " + pf.getHeight());

          allObjects = new Hashtable();
	  root = root_;
          h = pf.getHash();

          // The 300 extra pixels of width leave room to the right of the layout, where the leaf
          // labels are drawn.
          setSize(pf.getWidth()+300, pf.getHeight());
          setPreferredSize(new Dimension(pf.getWidth()+300,pf.getHeight()));
          System.out.println("  getWidth #3 " + getWidth() + "  getHeight  " + getHeight());

           // Counts the new tree from zero, since size was reset above.
           Enumeration e = root.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {
           	n =	(DefaultMutableTreeNode)e.nextElement();
		size++;
           }
          System.out.println("finds the size of the tree to be " + size + "  nodes");
          // Reallocated here, so a larger new tree still fits.
          rects = new Rectangle[size*2];

          // One listener serves every root, as it reads the fields set here.
          if (getMouseListeners().length == 0)
          addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
	    mx = e.getX();
	    my = e.getY();
	      // Null slots throw NullPointerException, which the catch below logs before the loop
	      // moves on to the next slot.
	      for(int i = 0; i < size*2; i++) {
              	try {
              		if(rects[i].contains(mx, my)) {
              		      System.out.println("du gjorde klikk i denne rect  " + rects[i]);
                              // An edge rectangle maps to the child it leads to, so edge info is
                              // read from the child's NodeObject.
                              clickedNode = (DefaultMutableTreeNode)allObjects.get(rects[i]);
                              // node rectangles are 8 high, edge rectangles 3
          		      if( rects[i].getHeight()==8){
                                    Jalsafen.rrevol.showNode(clickedNode);
                                    System.out.println("   Klicked node is " + clickedNode);
                                    System.out.println("   the nodeinfo is " + ((NodeObject)clickedNode.getUserObject()).getNodeInfo());

             				// A double-click re-roots at the clicked node and a shift-click at its
             				// parent. The PositionFinder and its hash are rebuilt because paint
             				// needs a position for every node under the new root. show is cleared
             				// so later clicks stop building URLs. The root has no parent to go to.
             				if(reroot&&e.getClickCount()==2) {System.out.println("shift is down " + e.isShiftDown());
                                    root = clickedNode;
                                    pf = new PositionFinder(root);
                                    h = pf.getHash();
                                    show = false;
                                    repaint();
			        } else if(reroot && e.isShiftDown() && clickedNode.getParent() != null) {System.out.println("shift is down " + e.isShiftDown());
                                        root = (DefaultMutableTreeNode)clickedNode.getParent();
                                        pf = new PositionFinder(root);
                                        h = pf.getHash();
                                        show = false;
                                        repaint();
			        } else if(show) {
				   try {
                                        String url_string = "http://www.department.example";
			        	String my_test= ( (NodeObject)clickedNode.getUserObject() ).getNodeInfo() ;
                                        if(my_test.startsWith("http://")) url_string = my_test ;
					url = new URL(url_string);
                                   } catch(MalformedURLException m ) {
                                   	System.out.println(m);
                                   }
    				}
			        
			  } else if( rects[i].getHeight() == 3.0 ) {
                                  System.out.println("   Klicked edge is blabla " + clickedNode);
                                  System.out.println("   the edgeinfo is " + ((NodeObject)clickedNode.getUserObject()).getEdgeInfo());

                                  // The same URL choice as for nodes, but using the child's edge
                                  // info and a different default.
                                  try {
                                     String url_string = "http://www.department.example/students/";
			      	     String my_test= ( (NodeObject)clickedNode.getUserObject() ).getEdgeInfo() ;
                                     if(my_test.startsWith("http://")) url_string = my_test ; 
                                     url = new URL(url_string);
                                  } catch(MalformedURLException m ) {
                                  	System.out.println(m);
                                  }
                                  if(applet!=null) {
                             		applet.getAppletContext().showStatus("everything is going great...");
                                  }
			  }
                              // Ends the loop after the first hit, so overlapping rectangles
                              // resolve to the earliest one painted.
                              i = 2*size;
                         }
                  } catch( NullPointerException s){ System.out.println("feil i rects ");}
       	    }
        }

        });
        printInfo();
	}

        /**
         * Starts with re-rooting and URL building enabled. applet may be null, in which case the
         * status line is never set.
         */
        public TreeOfLifePainter(DefaultMutableTreeNode root_, JApplet applet_) {
	  reroot = true;
          show = true;

 	  applet = applet_;
          pf = new PositionFinder(root_);
          System.out.println("\n \n"); 
          System.out.println("  getWidth #1 " + pf.getWidth() + "  getHeight  " + pf.getHeight());

          allObjects = new Hashtable();
          root = root_;
          h = pf.getHash();

          setSize(pf.getWidth()+300, pf.getHeight()+100);
          setPreferredSize(new Dimension(pf.getWidth()+300,pf.getHeight()));
          System.out.println("  getWidth #3 " + getWidth() + "  getHeight  " + getHeight());

         Enumeration e = root.breadthFirstEnumeration();
          while (e.hasMoreElements()) {
           	n =	(DefaultMutableTreeNode)e.nextElement();
		size++;
           }
          System.out.println("finds the size of the tree to be " + size + "  nodes");
          // The listener below reads size, rects and allObjects at click time, so it follows any
          // later re-rooting.
          rects = new Rectangle[size*2];

          addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
	    mx = e.getX();
	    my = e.getY();
	      for(int i = 0; i < size*2; i++) {
              	try {
              		if(rects[i].contains(mx, my)) {
        		       System.out.println("du gjorde klikk i denne rect  " + rects[i]);
                               clickedNode = (DefaultMutableTreeNode)allObjects.get(rects[i]);
          		       if( rects[i].getHeight()==8){
                                    // Unlike the setRoot listener, this one opens an InfoWindow
                                    // instead of calling showNode.
                                    new InfoWindow(clickedNode, NODE);
                                    System.out.println("   Klicked node is " + clickedNode);
                                    System.out.println("   the nodeinfo is " + ((NodeObject)clickedNode.getUserObject()).getNodeInfo());

             				if(reroot&&e.getClickCount()==2) {System.out.println("shift is down " + e.isShiftDown());
                                    root = clickedNode;
                                    pf = new PositionFinder(root);
                                    h = pf.getHash();
                                    show = false;
                                    repaint();
			        } else if(reroot && e.isShiftDown() && clickedNode.getParent() != null) {System.out.println("shift is down " + e.isShiftDown());
                                        root = (DefaultMutableTreeNode)clickedNode.getParent();
                                        pf = new PositionFinder(root);
                                        h = pf.getHash();
                                        show = false;
                                        repaint();
			        } else if(show) {
				   try {
                                        String url_string = "http://www.department.example";
			        	String my_test= ( (NodeObject)clickedNode.getUserObject() ).getNodeInfo() ;
                                        if(my_test.startsWith("http://")) url_string = my_test ;
					url = new URL(url_string);
                                   } catch(MalformedURLException m ) {
                                   	System.out.println(m);
                                   }
    				}
			        
			  } else if( rects[i].getHeight() == 3.0 ) {
                                  // The rectangle is 3 high here, so the window is opened in edge
                                  // mode for the child node.
                                  new InfoWindow(clickedNode, EDGE);
                                  System.out.println("   Klicked edge is blabla " + clickedNode);
                                  System.out.println("   the edgeinfo is " + ((NodeObject)clickedNode.getUserObject()).getEdgeInfo());

                                  try {
                                     String url_string = "http://www.department.example/students/";
			      	     String my_test= ( (NodeObject)clickedNode.getUserObject() ).getEdgeInfo() ;
                                     if(my_test.startsWith("http://")) url_string = my_test ; 
                                     url = new URL(url_string);
                                  } catch(MalformedURLException m ) {
                                  	System.out.println(m);
                                  }
                                  if(applet!=null) {
                             		applet.getAppletContext().showStatus("everything is going great...");
                                  }
			  }
                              // Stops the search after the first matching rectangle.
                              i = 2*size;
                         }
                     } catch( NullPointerException s){ System.out.println("feil i rects " + i);}
       	         }
            }

        });
        printInfo();
    }

        /**
         * Reports the current size, which is only the layout size after setSize has run.
         */
        public Dimension  getDimention() {
        return new Dimension(getWidth(),getHeight());
        }
    	/**
    	 * Passes a null applet, so edge clicks skip the status message.
    	 */
    	public TreeOfLifePainter(DefaultMutableTreeNode root) {
		this(root, null);
	}

	/**
	 * Gives an offscreen image the size of the whole component, not just the visible part.
	 */
	public Image createImage() {
		return super.createImage(getWidth(),getHeight());
	}

	private void printInfo() {
		System.out.println("the boundery  " + getBounds());
		System.out.println("the dimensions " + getSize(new Dimension()));
	}

	public void paint(Graphics g_) {

	    g2 = (Graphics2D)g_;
           g2.setColor(Color.white);
           Rectangle rect = getVisibleRect() ;
           // Only the visible area is cleared; every later draw is also skipped unless it
           // intersects this rectangle.
           g2.fillRect(rect.x,rect.y, rect.width, rect.height);

	    int x, y, nr=0;
  	    // This check must come before Arrays.fill, because the no-argument constructor leaves both
  	    // root and rects null until setRoot runs.
  	    if(root == null) return;
	    // Nodes of an earlier, larger root must not stay clickable.
	    java.util.Arrays.fill(rects, null);
	    allObjects.clear();

	    Enumeration e =
		root.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {

		node =
		(DefaultMutableTreeNode)e.nextElement();

                // Every node drawn must have an entry in h, which holds only when h was built from
                // this same root.
                if(!node.isLeaf()){
                   x = ((PositionFinder.Position)(h.get(node))).getX();
                   y = ((PositionFinder.Position)(h.get(node))).getY();

		   // Reading child positions assumes c is at least 1, which holds because this node is not
		   // a leaf.
		   int c = node.getChildCount();
		   int[] c_X = new int[c];
		   int[] c_Y = new int[c];

                   for(int i = 0; i<c; i++){
                   	c_X[i] = ((PositionFinder.Position)(h.get(node.getChildAt(i)))).getX();
                   	c_Y[i] = ((PositionFinder.Position)(h.get(node.getChildAt(i)))).getY();
          	   }

                   // The internal box sits 7 pixels left of the node position, so the edges start
                   // inside it.
                   rects[nr++] = new Rectangle(x-7, y - 2, 10, 8);
                   allObjects.put(rects[nr-1], node);
               	   for(int i = 0; i <c; i++){ // edges to the children
                	g2.setColor(Color.black);
                        // Vertical bar from the first child's y to the last child's y; it is
                        // redrawn once per child with the same bounds.
                        if (rect.intersects(new Rectangle(x, c_Y[0], 3, c_Y[c-1]-c_Y[0]))) {
                	g2.fillRect(x, c_Y[0], 3, c_Y[c-1]-c_Y[0]);
                        }

                	// Horizontal edge from the parent's x to the child's x.
                	int width = c_X[i]-x;
                	// An internal child's box starts 7 pixels left of its position, so the edge
                	// stops at that box's left side. For a parent at x 100 and an internal child
                	// at x 150, the width is 50 - 7 = 43, ending at 143. A leaf keeps the full 50.
                	if(!node.getChildAt(i).isLeaf())width -= 7;
                        if (rect.intersects(new Rectangle(x, c_Y[i], width, 3))) {
                        g2.fillRect(x,c_Y[i],width,3);
                        }

                        // The rectangle is 3 high, the height the click handler uses to tell edges
                        // from nodes.
                        rects[nr++] = new Rectangle(x, c_Y[i], width, 3);
                  	allObjects.put(rects[nr-1], node.getChildAt(i));
                        // The node's number is drawn to the right of its box; this repeats once
                        // per child at the same spot.
                        if (rect.intersects(new Rectangle(x + 10, y + 5, g2.getFontMetrics().stringWidth( ( (NodeObject) node.getUserObject() ).getNumber().toString()), 10))) {
                        g2.drawString(((NodeObject) node.getUserObject()).getNumber().toString(), x+10, y+5);
                        }
		   }

                   // The box is filled after the edges, so it covers their ends.
                   g2.setColor(Color.lightGray);
                   g2.fillRect(x-7,y-2,10,8);

                }else if(node.isLeaf()){

            	   // A leaf box starts at the node position itself, with no 7-pixel offset.
            	   x = ((PositionFinder.Position)(h.get(node))).getX();
		   y = ((PositionFinder.Position)(h.get(node))).getY();

                   // This rectangle is 8 high, the same as an internal box, so the click handler
                   // treats both as nodes.
                   rects[nr++] = new Rectangle(x, y - 2, 10, 8);
             	   allObjects.put(rects[nr-1], node);
                   g2.setColor(Color.black);
                   // A leaf is labeled with its node info, while an internal node is labeled with
                   // its number.
                   if (rect.intersects(new Rectangle(x + 10, y + 5, g2.getFontMetrics().stringWidth( ( (NodeObject) node.getUserObject()).getNodeInfo() ), 10))) {
                   g2.drawString(((NodeObject) node.getUserObject()).getNodeInfo(), x + 10, y + 5);
                   }

            	   // The leaf box is filled after its label and stays on top of it.
            	   g2.setColor(Color.lightGray);
                   g2.fillRect(x,y-2,10,8);

                }
            }
	}


	/**
	 * Returns the current root, which a click may have changed from the one first given.
	 */
	public DefaultMutableTreeNode getRoot(){
	    return root;
        }
}
