/*
 * Defines a Swing internal frame for a tree node's details. update copies the node info, edge
 * info, number and notes from the NodeObject held by the selected tree node into fields.
 */
package jalsafen;

import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import treeViewer.NodeObject;

/**
 * Internal frame holding information about a tree node.
 */
public class NodeFrame extends JInternalFrame {
    Integer nodeNumber;
    double nodeMinValue, nodeMaxValue;
    double[] dataArray, dataMaxArray, dataMinArray;
    File celFile;
    String nodeInfo, edgeInfo, notes;
    NodeObject nobj;

    /** Creates a new instance of NodeFrame */
    public NodeFrame() {
        // The title comes first, and resizable, closable and maximizable are all set to true.
        super("Node Information ", true, true, true);
        initComponents();
    }

    public void initComponents () {
    }

    public void saveChanges () {
    }

    public void update (DefaultMutableTreeNode selectedNode) {
        // The node's user object must be a NodeObject, or this cast throws ClassCastException.
        nobj=(NodeObject) selectedNode.getUserObject();
        nodeInfo=nobj.getNodeInfo();
        edgeInfo=nobj.getEdgeInfo();
        nodeNumber=nobj.getNumber();
        notes=nobj.getNotes();
    }
}
