/*
 * Shows a window with details of one tree node or edge, taken from the NodeObject held as the
 * node's user object. The constructor builds three labels and an OK button, lays them out and
 * makes the frame visible at once. Clicking OK hides and disposes only this frame.
 */
package treeViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  dannar infovindauge
 */
public class InfoWindow extends JFrame {
	
	JLabel rectangle, nodeTo, URL;
	JButton OK;
	final int EDGE = 0;
	final int NODE = 1;

    public InfoWindow(DefaultMutableTreeNode r, int type) {
		setName("info about this node");
	
		// Only type 1 (NODE) gives the node text; any other value, EDGE included, gives the edge
		// text. The user object must be a NodeObject, or the cast throws ClassCastException.
		if(type == NODE){
			System.out.println("       r.toString()");
			rectangle = new JLabel("   Klicked node is " + r);
			nodeTo = new JLabel("   the nodeinfo is " + ((NodeObject)r.getUserObject()).getNodeInfo() );
			URL = new JLabel("        www.node.no");
		}else{
			rectangle = new JLabel("   Klicked edge is " + r);
			nodeTo = new JLabel("   the edgeinfo is " + ((NodeObject)r.getUserObject()).getEdgeInfo() );
			URL = new JLabel("        www.edge.no");
		}
        
		OK = new JButton("ok");

			
        JPanel contentspanel = new JPanel();
        // Zero columns lets GridLayout derive the column count, so the three labels stack in three
        // rows.
        contentspanel.setLayout(new GridLayout(3,0));
        contentspanel.add(rectangle);
        contentspanel.add(nodeTo);
        contentspanel.add(URL);
        
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        container.add(contentspanel,BorderLayout.CENTER);
        container.add(OK,BorderLayout.SOUTH);
        // Field initializers run before the constructor body, so okListener is already set here.
        OK.addActionListener(okListener);
        setSize(850, 200);
        setVisible(true);
    }
	
	ActionListener okListener = new ActionListener(){
		public void actionPerformed(ActionEvent event){
			try{
				if(event.getSource()==OK){
					System.out.println("OK");
					InfoWindow.this.setVisible(false);
					// Only this window goes; the tree view runs on.
					InfoWindow.this.dispose();
				}
			}catch(Exception e){ System.out.println("exception occured    " +e); }
			}
			
	};
}
