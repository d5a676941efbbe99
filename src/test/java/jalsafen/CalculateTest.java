/*
 * Tests of the calculate step and the pieces it uses. One test runs the whole example project and
 * checks the progress label, the annotation and tree files, the gene and edge arrays of the
 * species and of baseml's ancestor, and the dump files. Others check the Ensembl query file, the
 * readers for clustalw, baseml and tree-converter output, and the Datamatrix steps (range
 * combination, value selection, normalisation, change counting, ancestor and selection tables) on
 * small hand-built trees of NodeObjects.
 */
package jalsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import treeViewer.NodeObject;

public class CalculateTest {

    /**
     * The human sequence of gene 0, expected both in human's row and in the ancestor, where only
     * one of mouse and rat differs.
     */
    static final String HUMAN_SEQ_0 = "GCTAAAGACAATTACATAACATACACGTCAGCACGAAACT";

    @Test
    public void calculateOnExampleFillsGenesAncestorsEdgesAndDumps() throws Exception {
        Jalsafen j = Example.calculated();
        String dir = System.getProperty("user.dir");
        java.lang.reflect.Field process = Jalsafen.class.getDeclaredField("process");
        process.setAccessible(true);
        // The private process label reads "Finish" once the calculate run has completed.
        assertEquals("Finish", ((JLabel) process.get(j)).getText());

        // the last annotation row reaches affydb.csv, cut before " /// "
        List<String> affydb = Files.readAllLines(new File(dir + "/data/testfolder/affydb.csv").toPath());
        assertTrue(affydb.get(affydb.size() - 1).startsWith("1004_at,ENSG00000000005"));
        // the Tree button made baseml's tree
        assertEquals("(human,(mouse,rat));", Files.readAllLines(new File(dir + "/bnb/pamlinn.tree.txt").toPath()).get(0));

        // Gene rows hold probe ID, expression, Ensembl ID and sequence in columns 0 to 3.
        String[] human = Example.node(j, "human").getGeneArray()[0];
        assertEquals("1000_at", human[0]);
        assertEquals(8.0, Double.parseDouble(human[1]), 1e-4);
        assertEquals("ENSG00000000001", human[2]);
        assertEquals(HUMAN_SEQ_0, human[3]);

        // the ancestor of mouse and rat: baseml's node #5, the human sequence where only one of them differs
        NodeObject parent = (NodeObject) ((DefaultMutableTreeNode) j.treeRoot.getChildAt(1)).getUserObject();
        assertTrue(parent.getGeneArray()[0][2].startsWith("node #5"));
        assertEquals(HUMAN_SEQ_0, parent.getGeneArray()[0][3]);

        // gene 0: human 8, mouse 10, rat 6 give mouse-rat [6,10], root [8,8] -> 8, parent 8
        String[] rat = Example.node(j, "rat").getEdgeArray()[0];
        // Rat's edge for gene 0 is 6 - 8 = -2.0 with 1 differing position, and mouse's is 10 - 8 =
        // 2.0 with 2.
        assertEquals(-2.0, Double.parseDouble(rat[0]), 1e-4);
        assertEquals("1", rat[1]);
        assertEquals(2.0, Double.parseDouble(Example.node(j, "mouse").getEdgeArray()[0][0]), 1e-4);
        assertEquals("2", Example.node(j, "mouse").getEdgeArray()[0][1]);

        // The example run's dump holds 20 lines.
        assertEquals(20, Files.readAllLines(new File(dir + "/data/analysis/dump.txt").toPath()).size());
        assertTrue(new File(dir + "/data/testfolder/selection.txt").length() > 0);
    }

    @Test
    public void affyQueryFindsEveryProbeAndACancelledAffyKeepsTheFile() throws Exception {
        Jalsafen j = Example.calculated();
        String dir = System.getProperty("user.dir");
        // "x" matches no entry, so only the two found IDs are written, in query order.
        new DBLocal().makeEnsEmblQuery(new String[][] {{"1001_at", "ENSG00000000002"}, {"1004_at", "ENSG00000000005"}, {"1000_at", "x"}});
        assertEquals(java.util.Arrays.asList("ENSG00000000002", "ENSG00000000005"),
                Files.readAllLines(new File(dir + "/data/testfolder/ensembl.txt").toPath()));
        File db = new File(dir + "/data/testfolder/affydb.csv");
        List<String> before = Files.readAllLines(db.toPath());
        // A cancelled affy run must leave affydb.csv line for line as before.
        Example.cancel(Example.button(j, "affyButton"), new File(Example.FOLDER + "homologs.csv"));
        assertEquals(before, Files.readAllLines(db.toPath()));
    }

    /**
     * The timeout makes a reader that never finishes fail the test instead of hanging it.
     */
    @Test(timeout = 30000)
    public void outsideProgramsFilesAreReadWhole() throws Exception {
        String dir = System.getProperty("user.dir");
        // clustalw's alignment with blank lines between the records
        Files.write(new File(dir + "/bnb/pamlinn.fasta").toPath(), ">a\nAC\nGT\n\n>b\nTT\n\n".getBytes());
        // Sequence lines of a record are joined, and blank lines add nothing: a gets ACGT and b
        // gets TT.
        assertEquals(">,a,ACGT,b,TT", new Bnb().readFromClustalW());
        // baseml's rst ending on a node line
        Files.write(new File(dir + "/rst").toPath(), "a\nnode #4  ACGT\nnode #5  AGGT\n".getBytes());
        // The node lines are returned as they stand, and the leading "a" line is not included.
        assertEquals(">,node #4  ACGT,node #5  AGGT", new Bnb().readFromBaseML(3));
        // an empty tree from the converter is reported, not thrown
        File tree = new File(dir + "/bnb/pamlinn.tree.txt");
        // The tree file's bytes are kept and restored in finally, or the file is deleted if it did
        // not exist, so other tests see it unchanged.
        byte[] kept = tree.exists() ? Files.readAllBytes(tree.toPath()) : null;
        Files.write(tree.toPath(), new byte[0]);
        try {
            new Bnb().converter(dir + "/data/testfolder/missing.txt");
        } finally {
            if (kept != null) Files.write(tree.toPath(), kept); else tree.delete();
        }
    }

    static NodeObject ranges(double[] min, double[] max) {
        NodeObject o = new NodeObject(new Integer(1));
        o.setMinDataArray(min);
        o.setMaxDataArray(max);
        return o;
    }

    @Test
    public void combineOverlapsBothWaysAndDisjointBothWays() {
        // Index 0: [2,5] and [4,8] overlap, giving [4,5]; index 2: [1,2] and [3,4] are disjoint,
        // giving [1,4]; indexes 1 and 3 are the same pairs swapped.
        NodeObject b = ranges(new double[] {2, 4, 1, 3}, new double[] {5, 8, 2, 4});
        NodeObject c = ranges(new double[] {4, 2, 3, 1}, new double[] {8, 5, 4, 2});
        NodeObject a = new NodeObject(new Integer(3));
        new Datamatrix().combine(b, c, a);
        assertEquals("[4.0, 4.0, 1.0, 1.0]", java.util.Arrays.toString(a.getMinDataArray()));
        assertEquals("[5.0, 5.0, 4.0, 4.0]", java.util.Arrays.toString(a.getMaxDataArray()));
        // one range inside the other, both ways and sharing the lower bound: the inner range
        b = ranges(new double[] {1, 3, 2}, new double[] {9, 5, 8});
        c = ranges(new double[] {3, 1, 2}, new double[] {5, 9, 5});
        new Datamatrix().combine(b, c, a);
        assertEquals("[3.0, 3.0, 2.0]", java.util.Arrays.toString(a.getMinDataArray()));
        assertEquals("[5.0, 5.0, 5.0]", java.util.Arrays.toString(a.getMaxDataArray()));
    }

    @Test
    public void selectValueClampsParentValueIntoChildRange() {
        // root ranges give the parent values 7, 4, 2; the child's range is [3,6], [3,6], [2.5,6]
        NodeObject root = ranges(new double[] {0, 0, 1}, new double[] {14, 8, 3});
        root.setGeneArray(3, 5);
        NodeObject child = ranges(new double[] {3, 3, 2.5}, new double[] {6, 6, 6});
        child.setGeneArray(3, 5);
        DefaultMutableTreeNode r = new DefaultMutableTreeNode(root);
        DefaultMutableTreeNode c = new DefaultMutableTreeNode(child);
        r.add(c);
        c.add(new DefaultMutableTreeNode(new NodeObject(new Integer(1))));
        // 7 above [3,6] gives 6, 2 below [2.5,6] gives 2.5, and 4, inside [3,6], gives that
        // range's midpoint 4.5.
        new Datamatrix().selectValue(r);
        assertEquals("6.0", child.getGeneArray()[0][1]);
        assertEquals("4.5", child.getGeneArray()[1][1]);
        assertEquals("2.5", child.getGeneArray()[2][1]);
    }

    static DefaultMutableTreeNode leaf(String name, String... values) {
        NodeObject o = new NodeObject(new Integer(1));
        o.setNodeInfo(name);
        o.setGeneArray(values.length, 5);
        for (int i = 0; i < values.length; i++) o.setGeneArrayCell(values[i], i, 1);
        return new DefaultMutableTreeNode(o);
    }

    @Test
    public void normalizeShiftsEveryLeafToTheMainSpeciesMean() {
        DefaultMutableTreeNode root = leaf("root");
        DefaultMutableTreeNode main = leaf("main", "8.0", "6.0");
        DefaultMutableTreeNode other = leaf("other", "1.0", "3.0");
        ((NodeObject) main.getUserObject()).setMainSpecies(1);
        root.add(main);
        root.add(other);
        new Datamatrix().normalize(root);
        NodeObject o = (NodeObject) other.getUserObject();
        assertEquals(5.0, o.getNormConst(), 0);
        assertEquals("6.0", o.getGeneArray()[0][1]);
        assertEquals(8.0, o.getMaxDataArray()[1], 0);
        assertEquals("8.0", ((NodeObject) main.getUserObject()).getGeneArray()[0][1]);
    }

    @Test
    public void findChangesCountsDifferingPositionsAndSkipsMissingSequences() {
        DefaultMutableTreeNode parent = leaf("parent", "5.0", "5.0");
        DefaultMutableTreeNode child = leaf("child", "7.5", "4.0");
        parent.add(child);
        ((NodeObject) parent.getUserObject()).setGeneArrayCell("ACGTAC", 0, 3);
        ((NodeObject) child.getUserObject()).setGeneArrayCell("ACCTAG", 0, 3);
        new Datamatrix().findChanges(parent);
        String[][] edges = ((NodeObject) child.getUserObject()).getEdgeArray();
        assertEquals("2.5", edges[0][0]);
        assertEquals("2", edges[0][1]);
        assertEquals("-1.0", edges[1][0]);
        assertEquals("---", edges[1][1]);
        assertEquals("---", ((NodeObject) parent.getUserObject()).getEdgeArray()[0][0]);
    }

    @Test
    public void ancestorTakesBasemlSequenceAndSelectionSkipsWashedPlaceholders() {
        DefaultMutableTreeNode root = leaf("root", "5.0"), a = leaf("a", "4.0");
        root.add(a);
        root.add(leaf("b", "6.0"));
        ((NodeObject) a.getUserObject()).setGeneArrayCell("ENSG1", 0, 2);
        Datamatrix dm = new Datamatrix();
        // baseml's line for gene 0, a sequence without A or T
        dm.bnb_int.put("0", ">,node #4           GCGC CCGG");
        dm.updateTree(root);
        dm.seqWasher(root);
        dm.selectionHash(root);
        assertEquals("GCGCCCGG", ((NodeObject) root.getUserObject()).getGeneArray()[0][3]);
        assertEquals("0,root,5.0,GCGCCCGG", dm.selection.get("0"));
    }

    @Test
    public void findPromTagTakesTheFirstHeaderUpToItsFirstG() throws Exception {
        File fasta = File.createTempFile("prom", ".fasta");
        FileWriter w = new FileWriter(fasta);
        // The first header is ENSRNOG00000000001.1, and the tag is cut just after its first G,
        // giving "ENSRNOG".
        w.write("comment\n>ENSRNOG00000000001.1\nACGT\n\n>ENSG00000000002.1\nACGT\n\n");
        w.close();
        Jalsafen j = new Jalsafen();
        j.nobj = new NodeObject(new Integer(1));
        j.findPromTag(fasta.toString());
        assertEquals("ENSRNOG", j.nobj.getPromoter());
        j.dispose();
    }
}
