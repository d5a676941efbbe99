/*
 * Unit tests for the Affymetrix readers. CDF text is parsed into unit names and per-unit cell
 * index arrays, CEL text into ProbeSets with PM and MM intensities, a ProbeSet signal is a
 * biweight of log2 of PM minus MM, and a GeneChip scales signals against a trimmed mean. Small CDF
 * and CEL files are written to temporary files from strings, and larger ones come from
 * Example.FOLDER. The last test checks that the progress windows' cancel buttons interrupt the
 * thread they were given.
 */
package ImageAnalysis.FileReaders.AffyFiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;

import org.junit.Test;

import jalsafen.Example;

public class AffyFilesTest {

    /**
     * A reader over the shared example chip, which these tests expect to hold six units with the
     * last named AFFX-ctl_at.
     */
    static CDFReader example() throws Exception {
        CDFReader cdf = new CDFReader();
        cdf.setupReader(new File(Example.FOLDER + "example.cdf"));
        return cdf;
    }

    static File write(String suffix, String text) throws Exception {
        File f = File.createTempFile("affy", suffix);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * Header of a one-unit, four-cell CDF; each test appends Cell lines with columns X, Y, EXPOS,
     * CBASE and PBASE.
     */
    static final String UNIT = "[Chip]\nNumberOfUnits=1\nNumQCUnits=0\n\n[Unit1_Block1]\nName=2000_at\nNumCells=4\n"
            + "CellHeader=X\tY\tEXPOS\tCBASE\tPBASE\n";

    @Test
    public void cdfReadIntoNamesAndPmCellsBeforeMmCellsByExpos() throws Exception {
        // In cells 2 and 4 PBASE complements CBASE, and they are expected first, by EXPOS (cell 4
        // has 0, cell 2 has 1); cells 1 and 3, whose bases match, follow by the same rule, giving
        // X values 4, 2, 3, 1.
        File f = write(".cdf", UNIT + "Cell1=1\t0\t1\tA\tA\nCell2=2\t0\t1\tA\tT\nCell3=3\t0\t0\tG\tG\nCell4=4\t0\t0\tG\tC\n");
        CDFReader cdf = new CDFReader();
        cdf.setupReader(f);
        assertEquals("[Unit1_Block1]", cdf.getInfos()[0][0]);
        assertEquals("2000_at", cdf.getInfos()[0][1]);
        assertArrayEquals(new short[] {4, 2, 3, 1}, cdf.getCells()[0][0]);
        assertEquals(1, cdf.getProbeSets());
        // the same reader on another file counts that file's units
        cdf.setupReader(new File(Example.FOLDER + "example.cdf"));
        assertEquals(6, cdf.getProbeSets());

        CDFReader ex = example();
        assertEquals(6, ex.getProbeSets());
        assertEquals("AFFX-ctl_at", ex.getInfos()[5][1]);
        assertArrayEquals(new short[] {8, 9, 0, 1, 2, 3, 4, 5}, ex.getCells()[0][1]);
    }

    @Test
    public void celReadIntoProbeSetsAndPmMinusMmValues() throws Exception {
        CDFReader cdf = example();
        File cel = new File(Example.FOLDER + "human.cel");
        ProbeSet[] probes = new CELFile().createProbeSets(cel, cdf).getProbes();
        assertEquals(6, probes.length);
        assertEquals("1000_at", probes[0].getID());
        // This set's PM cells read 356 and its MM cells 100, so createValues below gives 356 - 100
        // = 256.
        assertArrayEquals(new double[] {356, 356, 356, 356}, probes[0].getPM(), 1e-9);
        assertArrayEquals(new double[] {100, 100, 100, 100}, probes[0].getMM(), 1e-9);
        CELFile reader = new CELFile();
        double[][] values = reader.createValues(cel, cdf);
        assertEquals(256.0, values[0][0], 1e-9);
        assertEquals(0.0, values[1][0], 1e-9);
        // After one read the counter equals the maximum, and it stays at 100 after a second read,
        // so counting restarts on each read.
        assertEquals(100, reader.getMaxSteps());
        assertEquals(100, reader.getStepCounter());
        reader.createProbeSets(cel, cdf);
        assertEquals(100, reader.getStepCounter());
    }

    @Test
    public void celOfAChipWithMoreColumnsThanRowsIsReadByXAndY() throws Exception {
        CDFReader cdf = new CDFReader();
        cdf.setupReader(write(".cdf", UNIT + "Cell1=7\t0\t0\tA\tT\nCell2=6\t3\t1\tA\tT\nCell3=7\t1\t0\tA\tA\nCell4=5\t3\t1\tA\tA\n"));
        File cel = write(".cel", "[CEL]\nVersion=3\n\n[HEADER]\nCols=8\nRows=4\n\n[INTENSITY]\nNumberCells=4\n"
                + "CellHeader=X\tY\tMEAN\tSTDV\tNPIXELS\n7\t0\t300.0\t1.0\t16\n6\t3\t400.0\t1.0\t16\n"
                + "7\t1\t100.0\t1.0\t16\n5\t3\t90.0\t1.0\t16\n\n[MASKS]\nNumberCells=0\nCellHeader=X\tY\n");
        ProbeSet[] probes = new CELFile().createProbeSets(cel, cdf).getProbes();
        assertArrayEquals(new double[] {300, 400}, probes[0].getPM(), 1e-9);
        assertArrayEquals(new double[] {100, 90}, probes[0].getMM(), 1e-9);
    }

    @Test
    public void unreadableFilesAreReportedAndReadAgain() throws Exception {
        File bad = write(".cdf", UNIT + "Cell1=x\t0\t0\tA\tT\n");
        CDFReader cdf = new CDFReader();
        // The same bad file is read twice and must throw NumberFormatException both times, so a
        // failed read does not leave the reader stuck.
        for (int i = 0; i < 2; i++) {
            try {
                cdf.setupReader(bad);
                throw new AssertionError("no parse error on read " + i);
            } catch (NumberFormatException expected) {
            }
        }
        File noMasks = write(".cel", "[CEL]\n[HEADER]\nCols=10\nRows=10\n[INTENSITY]\nCellHeader=X\tY\tMEAN\n0\t0\t356.0\n");
        // A CEL file without a MASKS section yields no chip.
        assertEquals(null, new CELFile().createProbeSets(noMasks, example()));
    }

    @Test
    public void signalIsTheBiweightOfLog2PmMinusMm() {
        ProbeSet p = new ProbeSet();
        p.setPM(new double[] {104, 108, 116, 1124});
        p.setMM(new double[] {100, 100, 100, 100});
        // log2 of 4, 8, 16, 1024: median 3.5, MAD 1.0, 10 lies beyond 5*MAD and gets weight 0
        assertEquals(3.05451127807941, p.signalLog(), 1e-9);
        assertEquals(8.228549366326742, p.oneStepBiWeight(new double[] {7.4, 9.2, 8.6, 7.6, 17.2}), 1e-9);
    }

    /**
     * Two probes whose PM exceeds MM by the given amount, so signal(8) has log2 signal 3.
     */
    static ProbeSet signal(double pmMinusMm) {
        ProbeSet p = new ProbeSet();
        p.setPM(new double[] {100 + pmMinusMm, 100 + pmMinusMm});
        p.setMM(new double[] {100, 100});
        return p;
    }

    @Test
    public void scalingBringsTheTrimmedMeanToTheTarget() throws Exception {
        GeneChip chip = new CELFile().createProbeSets(new File(Example.FOLDER + "human.cel"), example());
        double[] corrected = chip.getcorrectedValues();
        // Set 0 has signal 8 (log2 of 256), so its corrected value is 2^8 times 500 over the
        // 2%–98% trimmed mean.
        assertEquals(Math.pow(2, 8) * 500 / chip.trimMean(.02, .98), corrected[0], 1e-6);
        // three sets, the strongest first: the trimmed mean leaves out the strongest, not the last
        GeneChip three = new GeneChip(new ProbeSet[] {signal(1024), signal(4), signal(8)});
        // The signals are 1024, 4 and 8 in linear terms; the trimmed mean 6 is the mean of 4 and
        // 8.
        assertEquals(6.0, three.trimMean(.02, .98), 1e-6);
        // (4 + 8) / 2 × 500 / 6 = 500.
        assertEquals(500.0, (three.getcorrectedValue(1) + three.getcorrectedValue(2)) / 2, 1e-6);
    }

    /**
     * The thread sleeps 20 s and sets the flag only if interrupted; the test joins it for at most
     * 5 s, so a true flag shows that cancel interrupted it.
     */
    static Thread sleeper(final boolean[] interrupted) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    interrupted[0] = true;
                }
            }
        };
        t.start();
        return t;
    }

    @Test
    public void cancelInterruptsTheReadingThreadThatWasHandedOn() throws Exception {
        boolean[] first = {false}, second = {false};
        Thread t1 = sleeper(first), t2 = sleeper(second);
        CDFProgress dialog = CDFProgress.createCDFWaiter(new CDFReader(), null, false, t1);
        Example.click(Example.find(dialog, JButton.class));
        t1.join(5000);
        assertTrue(first[0]);
        CDFProgress2 frame = new CDFProgress2(new CDFReader(), t2);
        Example.click(Example.find(frame, JButton.class));
        t2.join(5000);
        assertTrue(second[0]);
        dialog.dispose();
    }
}
