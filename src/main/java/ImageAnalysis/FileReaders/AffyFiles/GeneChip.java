package ImageAnalysis.FileReaders.AffyFiles;

import java.util.Arrays;

/**
 * Loads an array of probesets so we can do further analysis.
 */

public class GeneChip {
    private ProbeSet[] probes;
    private boolean[][] disregardedCells;
    private double[] correctedValues;
    /**
     * scale multiplies every signal so that the trimmed mean becomes this value.
     */
    private double targetIntensity=500;
    private double normalizationFactor=1.0;

    public GeneChip(ProbeSet [] probes)
    {
        this.probes=probes;
    }

    public GeneChip()
    {
    }

    public ProbeSet[] getProbes()
    {
        return probes;
    }
    public void setProbes(ProbeSet[] probes)
    {
        this.probes=probes;
    }

    /**
     * Scales a chip based on target intensity. The default is 500.
     */
    public void scale()
    {
        // Recomputed on every call, but the getters call it only while correctedValues is null, so
        // a later setProbes does not refresh them.
        correctedValues=new double[probes.length];
        // Trims by signal: with 100 sets, the 2 weakest and the 2 strongest are left out.
        double scaleFactor=targetIntensity/trimMean(.02,.98);
        for(int i=0;i<probes.length;i++)
            correctedValues[i]=normalizationFactor*scaleFactor*Math.pow(2,probes[i].signalLog());

    }

    /**
     * Returns signal values after scaling.
     */
    public double[] getcorrectedValues()
    {
        if(correctedValues==null)
            scale();
        return correctedValues;
    }
    public double getcorrectedValue(int row)
    {
        if(correctedValues==null)
            scale();
        return correctedValues[row];
    }

    /**
     * The trimmed mean of the probe set signals.
     * @param start Fraction of probe sets, weakest first, skipped at the start
     * @param end Fraction of probe sets, weakest first, at which to stop
     */
    public double trimMean(double start,double end)
    {
        int st=(int)(probes.length*start);
        int en=(int)(probes.length*end);
        int l=0;
        double mean=0;
        double[] signals=new double[probes.length];
        for(int i=0;i<probes.length;i++)
            signals[i]=Math.pow(2,probes[i].signalLog());
        Arrays.sort(signals);
        for(int i=st;i<en;i++)
            mean+=signals[i];
        // Reduces to en-st, the number of sets summed: 98-2 = 96.
        l=probes.length-(probes.length-en);
        l-=st;
        mean/=l;
        return mean;
    }

    private double log(double number)
    {
        return Math.log(number)/Math.log(2);
    }
}
