// Example of the Affymetrix reader package, run against the built classes from the project root:
// java -cp target/classes examples/AffyExample.java

import java.io.File;

import ImageAnalysis.FileReaders.AffyFiles.CDFReader;
import ImageAnalysis.FileReaders.AffyFiles.CELFile;
import ImageAnalysis.FileReaders.AffyFiles.GeneChip;
import ImageAnalysis.FileReaders.AffyFiles.ProbeSet;

public class AffyExample {
    public static void main(String[] args) throws Exception {
        CDFReader cdf = new CDFReader();
        cdf.setupReader(new File("data/testfolder/example.cdf"));
        GeneChip chip = new CELFile().createProbeSets(new File("data/testfolder/human.cel"), cdf);
        ProbeSet[] probes = chip.getProbes();
        double[] scaled = chip.getcorrectedValues();
        for (int i = 0; i < probes.length; i++)
            System.out.println(probes[i].getID() + "\t" + probes[i].signalLog() + "\t" + scaled[i]);
    }
}
