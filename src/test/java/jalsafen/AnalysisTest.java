/*
 * Tests of the analysis step and its file filters. One test runs the whole analysis from the panel
 * on the calculated example tree and checks the candidate, mutation and tess files it writes;
 * another drives the settings window through reflection. The rest call GeneFilter through main or
 * its constructor on small dump files written into data/analysis, and read the results back from
 * files named after the input. Standard output is swapped out where a run prints a lot or prints
 * usage, and is restored in finally.
 */
package jalsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class AnalysisTest {

    /**
     * GeneFilter receives these files as /data/analysis/name; for input wash_dump.txt the results
     * appear as wash_dump_ends.txt and wash_dump_middle.txt in this folder.
     */
    static final String DIR = System.getProperty("user.dir") + "/data/analysis/";

    static List<String> lines(String name) throws Exception {
        return Files.readAllLines(new File(DIR + name).toPath());
    }

    static void write(String name, String text) throws Exception {
        FileWriter w = new FileWriter(DIR + name);
        w.write(text);
        w.close();
    }

    @Test
    public void analysisRunOnFlaggedParentWritesBlocksWindowsAndTess() throws Exception {
        Jalsafen j = Example.calculated();
        // Child 1 of the root is the mouse–rat ancestor, the parent whose children are analysed.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) j.treeRoot.getChildAt(1);
        Example.onEdt(() -> j.showNode(parent));
        // The same button is clicked again in finally whatever perform does, so later tests find
        // the panel as it was.
        Example.click(Example.button(j, "analysis_spec"));
        try {
            Example.click(Example.button(j, "analysis_perform"));
        } finally {
            Example.click(Example.button(j, "analysis_spec"));
        }
        // mouse's ends: gene 0 (change 2.0), then gene 4 (change -3.5) as the block (parent, mouse, rat)
        List<String> cand = lines("mouse_ends_candidates.txt");
        assertTrue(cand.get(0).startsWith("0\t"));
        assertEquals("no info", cand.get(4).split("\t")[1]);
        assertEquals("mouse", cand.get(5).split("\t")[1]);
        assertEquals("rat", cand.get(6).split("\t")[1]);
        assertTrue(cand.get(4).startsWith("4\t"));
        // mouse differs from the parent at 4, 25 and 38 of 40
        assertTrue(lines("mouse_ends_mut_cand.txt").get(5).endsWith("\tTTGACAGGT\t4\tGCGCCCTCCT\t25\tGTGCGTG\t38"));
        List<String> tess = lines("mouse_ends_tess.txt");
        assertEquals(">mouse_ends_4\tinternal seq", tess.get(3));
        // The tess entry for block 4 is the sequence from column 5 of that block's candidate row.
        assertEquals(cand.get(4).split("\t")[5], tess.get(4));
        // rat (spec_nr 2) against the parent: gene 2 differs at 7
        assertTrue(lines("rat_ends_mut_cand.txt").get(2).endsWith("\tTGCATGCGCC\t7"));
        assertEquals("1", lines("rat_middle_candidates.txt").get(0).split("\t")[0]);
    }

    @Test
    public void analysisSettingsSaveClosesAndKeepsOnlyValuesThatParse() throws Exception {
        AnalysisFrame af = new AnalysisFrame();
        af.setVisible(true);
        java.lang.reflect.Field high = AnalysisFrame.class.getDeclaredField("gexp_high_f");
        high.setAccessible(true);
        ((JTextField) high.get(af)).setText("2.0");
        // A valid value saves, closes the window and is stored at index 4.
        Example.click(af.saveButton);
        assertTrue(!af.isVisible());
        assertEquals("2.0", af.getAValues()[4]);

        af.setVisible(true);
        java.lang.reflect.Field rate = AnalysisFrame.class.getDeclaredField("mutation_rate_f");
        rate.setAccessible(true);
        ((JTextField) rate.get(af)).setText("abc");
        // With a non-numeric rate the click may throw; the window must stay open, and index 0
        // keeps its earlier "5".
        try {
            Example.click(af.saveButton);
        } catch (Exception expected) {
        }
        assertTrue(af.isVisible());
        assertEquals("5", af.getAValues()[0]);
        Example.click(af.closeButton);
        assertTrue(!af.isVisible());
    }

    /**
     * Rows are name, change, mutations and tag.
     */
    static final String DUMP = "a,2.0,1,A\nb,1.5,0,B\nc,3.0,3,C\nd,1.0,0,D\ne,-1.5,2,E\nf,-4.0,0,F\n"
            + "g,0.05,0,G\nh,0.1,1,H\ni,-0.2,0,I\nj,0.0,9,J\nk,-0.1,0,K\n";

    @Test
    public void washFiltersKeepThresholdsBandMutationLimitAndCandidateCount() throws Exception {
        write("wash_dump.txt", DUMP);
        // With high and low thresholds 1.5 and -1.5, band -0.1 to 0.1, mutation limit 2 and count
        // 10: c (3 mutations) and j (9) are dropped, d and i fall outside, the high rows are
        // written largest first and the low rows most negative first.
        GeneFilter.main(new String[] {"2", "10", "-0.1", "0.1", "1.5", "-1.5", "/data/analysis/wash_dump.txt", "wash"});
        assertEquals(Arrays.asList("a,2.0,1,A", "b,1.5,0,B", "f,-4.0,0,F", "e,-1.5,2,E"), lines("wash_dump_ends.txt"));
        assertEquals(Arrays.asList("g,0.05,0,G", "h,0.1,1,H", "k,-0.1,0,K"), lines("wash_dump_middle.txt"));

        GeneFilter few = new GeneFilter("2", "3", "-0.1", "0.1", "1.5", "-1.5", "/data/analysis/wash_dump.txt", "wash");
        // With the count at 3 the ends file comes out empty, and the middle file keeps only g and
        // h.
        few.endWashFilter();
        few.middleWashFilter();
        assertEquals(0, lines("wash_dump_ends.txt").size());
        assertEquals(Arrays.asList("g,0.05,0,G", "h,0.1,1,H"), lines("wash_dump_middle.txt"));

        // four values at each end, a value shared by two rows written once per row, low values above 0
        write("wash_dump.txt", "p,3.0,0,P\nq,2.5,0,Q\nr,2.5,1,R\ns,2.0,0,S\nt,1.8,0,T\nu,0.4,0,U\nv,0.2,0,V\n");
        new GeneFilter("2", "10", "-0.1", "0.1", "1.5", "0.5", "/data/analysis/wash_dump.txt", "wash").endWashFilter();
        // With a low threshold of 0.5, v (0.2) and u (0.4) form the low end, smallest first.
        assertEquals(Arrays.asList("p,3.0,0,P", "q,2.5,0,Q", "r,2.5,1,R", "s,2.0,0,S", "v,0.2,0,V", "u,0.4,0,U"), lines("wash_dump_ends.txt"));

        // 6900 rows at the high end (all but g1)
        StringBuffer many = new StringBuffer();
        // Values run from 1.0 to 6901.0, so every row but g1 passes 1.5, yet the four largest are
        // expected.
        for (int i = 1; i <= 6901; i++) many.append("g" + i + "," + i + ".0,0,G\n");
        write("wash_dump.txt", many.toString());
        PrintStream old = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            new GeneFilter("2", "10", "-0.1", "0.1", "1.5", "-1.5", "/data/analysis/wash_dump.txt", "wash").endWashFilter();
        } finally {
            System.setOut(old);
        }
        assertEquals(Arrays.asList("g6901,6901.0,0,G", "g6900,6900.0,0,G", "g6899,6899.0,0,G", "g6898,6898.0,0,G"), lines("wash_dump_ends.txt"));
    }

    @Test
    public void candidatesAreTheKeysWithAFullTriplet() throws Exception {
        // Key x has rows for no info, mouse and rat and becomes a candidate; y has only mouse and
        // is dropped. The output ends with a blank line and "*".
        write("triplett_dump.txt", "y,1.0,0,y\tmouse\nx,0.0,0,x\tno info\nx,1.0,0,x\tmouse\nx,2.0,0,x\trat\n");
        write("sel_ends.txt", "y,1.0,0,Y\nx,1.0,0,X\n");
        GeneFilter.main(new String[] {"/data/analysis/sel_ends.txt", "sel"});
        assertEquals(Arrays.asList("x\tno info", "x\tmouse", "x\trat", "", "*"), lines("sel_candidates.txt"));
    }

    @Test
    public void isolateMutationsWindowsStartMiddleEndAndTessTakesTheParent() throws Exception {
        // mut has G at positions 2, 10 and 18 where seq has A.
        String seq = "AAAAAAAAAAAAAAAAAAAA", mut = "AAGAAAAAAAGAAAAAAAGA";
        write("iso_candidates.txt", "0\tno info\t---\t1.0\tnode #5\t" + seq + "\t0.0\t0\n"
                + "0\tmouse\tp\t2.0\tENSMUSG1\t" + mut + "\t1.0\t3\n"
                + "0\trat\tp\t1.0\tENSRNOG1\t" + seq + "\t0.0\t0\n\n*");
        GeneFilter.main(new String[] {"/data/analysis/iso_candidates.txt", "iso", "1"});
        List<String> out = lines("iso_mut_cand.txt");
        // The expected rows list those positions with windows of 7, 10 and 7 letters.
        assertTrue(out.get(1).endsWith(mut + "\t1.0\t3\tAAAAAAA\t2\tAAAAAAAAAA\t10\tAAAAAAA\t18"));
        assertTrue(out.get(2).endsWith(seq + "\t0.0\t0\tAAGAAAA\t2\tAAAAAGAAAA\t10\tAAAAAGA\t18"));
        // The tess file holds the "no info" row's sequence under an internal-seq header.
        assertEquals(Arrays.asList(">iso_0\tinternal seq", seq, ""), lines("iso_tess.txt"));
    }

    @Test
    public void otherArgumentCountsPrintTheUsage() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            // A single argument matches no mode, so only the usage text is printed.
            GeneFilter.main(new String[] {"only"});
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("is the proper usage"));
    }
}
