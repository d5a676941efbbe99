// Stand-in for the outside program treeconvert, which can't be had here; started by stubs/treeconvert.

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.tree.DefaultMutableTreeNode;

import treeViewer.NodeObject;
import treeViewer.TreeOfLifeMaker;

/**
 * Reads the two-line tree file (tree, labels) and writes the same tree in Newick, tip names from
 * the labels and children in the file's order, so internal nodes come in preorder.
 */
public class TreeConvert {

    public static void main(String[] args) throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(args[0]));
        String tree = br.readLine();
        String labels = br.readLine();
        br.close();
        DefaultMutableTreeNode root = new TreeOfLifeMaker(tree, labels, "", "").getRoot();
        FileWriter fw = new FileWriter(new File(args[2], args[1]));
        fw.write(newick(root) + ";\n");
        fw.close();
    }

    static String newick(DefaultMutableTreeNode node) {
        if (node.isLeaf()) {
            return ((NodeObject) node.getUserObject()).getNodeInfo().trim();
        }
        StringBuffer s = new StringBuffer("(");
        for (int i = 0; i < node.getChildCount(); i++) {
            if (i > 0) s.append(",");
            s.append(newick((DefaultMutableTreeNode) node.getChildAt(i)));
        }
        return s.append(")").toString();
    }
}
