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

    static CDFReader example() throws Exception {
        CDFReader cdf = new CDFReader();
        cdf.setupReader(new File(Example.FOLDER + "example.cdf"));
        return cdf;
    }

    @Test
    public void cdfReadIntoNamesAndPmCellsBeforeMmCellsByExpos() throws Exception {
        File f = File.createTempFile("unit", ".cdf");
        FileWriter w = new FileWriter(f);
        w.write("[Chip]\nNumberOfUnits=1\nNumQCUnits=0\n\n[Unit1_Block1]\nName=2000_at\nNumCells=4\n"
                + "CellHeader=X\tY\tEXPOS\tCBASE\tPBASE\n"
                + "Cell1=1\t0\t1\tA\tA\nCell2=2\t0\t1\tA\tT\nCell3=3\t0\t0\tG\tG\nCell4=4\t0\t0\tG\tC\n");
        w.close();
        CDFReader cdf = new CDFReader();
        cdf.setupReader(f);
        assertEquals("[Unit1_Block1]", cdf.getInfos()[0][0]);
        assertEquals("2000_at", cdf.getInfos()[0][1]);
        assertArrayEquals(new short[] {4, 2, 3, 1}, cdf.getCells()[0][0]);
        assertEquals(1, cdf.getProbeSets());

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
        assertArrayEquals(new double[] {356, 356, 356, 356}, probes[0].getPM(), 1e-9);
        assertArrayEquals(new double[] {100, 100, 100, 100}, probes[0].getMM(), 1e-9);
        double[][] values = new CELFile().createValues(cel, cdf);
        assertEquals(256.0, values[0][0], 1e-9);
        assertEquals(0.0, values[1][0], 1e-9);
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

    @Test
    public void scalingBringsTheTrimmedMeanToTheTarget() throws Exception {
        GeneChip chip = new CELFile().createProbeSets(new File(Example.FOLDER + "human.cel"), example());
        double[] corrected = chip.getcorrectedValues();
        // six probe sets: the trimmed mean takes sets 0 to 4
        assertEquals(500.0, (corrected[0] + corrected[1] + corrected[2] + corrected[3] + corrected[4]) / 5, 1e-6);
        assertEquals(Math.pow(2, 8) * 500 / chip.trimMean(.02, .98), corrected[0], 1e-6);
    }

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
