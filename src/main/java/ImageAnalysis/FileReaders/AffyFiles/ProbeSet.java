/*
 * Holds one probe set's perfect-match and mismatch intensities and turns them into a log2 signal.
 * IM builds an ideal mismatch per pair: the MM itself when PM exceeds it, otherwise PM scaled down
 * by a one-step Tukey bi-weight of log2(PM/MM) across the set. signalLog subtracts that ideal
 * mismatch from PM, floors the result, takes log2 and bi-weights the values. PM and MM must be
 * set, with equal lengths, before IM, getIM or signalLog; the IM array and biWeight are computed
 * once and setPM or setMM do not clear them.
 */
package ImageAnalysis.FileReaders.AffyFiles;

import java.util.Arrays;

/**
 * Affymetrix probe set
 */

public class ProbeSet {
    private String Name; //Name of this probe set  
    private String ID; //Numeric ID from the cdf.
    private double[] PM;//PM values
    private double[] MM;//MM values
    private double[] IM;//MM corrected PM values

    //There are a series of parameters used to tune the one-step tukey
    private double contrast=.03; //Contrast threshold
    private double scaleTerm=10; //Scale term
    /**
     * Deviations beyond this many median absolute deviations from the median get weight 0.
     */
    private double tuningConstant=5; //Tuning constant
    private double epsilon=1e-4; //Avoids divide by zero.
    /**
     * NaN means not yet computed; IM fills it on the first pair whose PM is not above MM.
     */
    private double biWeight=Double.NaN;
    /**
     * Keeps log2 finite when PM minus IM is zero or negative.
     */
    private double minSignal=Math.pow(2,-20);//Lower bound for PM-IM
    public ProbeSet()
    { }


    /**
     * Returns the number of pairs in this probeset
     */
    public int getProbePairCount()
    {
        if(PM==null)
            return 0;
        else
            return PM.length;
    }

     public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * An index at or past the pair count gives NaN.
     */
    public double PM(int i) {
        if(i<getProbePairCount())
            return PM[i];
        return Double.NaN;
    }


    public double MM(int i) {
        if(i<getProbePairCount())
            return MM[i];
        return Double.NaN;
    }
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public double[] getPM() {
        return PM;
    }

    public void setPM(double[] PM) {
        this.PM = PM;
    }

    public double[] getMM() {
        return MM;
    }
    public double[] getIM()
    {
        if(IM==null)
            IM(0);
        return IM;
    }

    public void setMM(double[] MM) {
        this.MM = MM;
    }

    public double IM(int index)
    {
         if(index>getProbePairCount()-1)
             return Double.NaN;
         if(IM==null)
         {
            IM=new double[MM.length];
           for(int i=0;i<IM.length;i++)
           {
               if(PM[i]>MM[i])
                IM[i]=MM[i];
               else
               {
                   if(Double.isNaN(biWeight))
                       biWeight=oneStepBiWeight();
                   // A clear positive background lowers PM by that many log2 units.
                   if(biWeight>contrast){
                       IM[i]=PM[i]/Math.pow(2,biWeight);
                   }
                   else{
                       // Example: contrast .03 and biWeight 0 give exponent .03/1.003, about
                       // .0299, so IM is about PM/1.021.
                       IM[i]=PM[i]/Math.pow(2,contrast/(1+(contrast-biWeight)/scaleTerm));
               }
           }
           }
         }
         return IM[index];
    }

    /**
     * Returns log2 signal
     */
    public double signalLog()
    {
        double[] im=getIM();
        double[] vals=new double[PM.length];
        for(int i=0;i<vals.length;i++)
        {
            vals[i]=Math.max(minSignal,PM[i]-im[i]);
            vals[i]=log(vals[i]);
        }
        return oneStepBiWeight(vals);
                  
    }

public double oneStepBiWeight()
{
        int n=PM.length;
    double[] sb=new double[n];
    for(int i=0;i<n;i++)
        sb[i]=log(PM[i])-log(MM[i]);
    return oneStepBiWeight(sb);

}
/**
 * With these values the median is 8.6 and the median absolute deviation 1.0; 17.2 lies 8.6 away,
 * past 5 scales, so it gets weight 0 and the bi-weight stays near the median while the mean is
 * 10.0.
 */
public static void main(String [] args)
{
  ProbeSet pb=new ProbeSet();
  double[] t={7.4,9.2,8.6,7.6,17.2};
  System.out.print("\nBW: "+pb.oneStepBiWeight(t));
  double sum=0;
  for(int i=0;i<t.length;i++)
      sum+=t[i];
    System.out.print("\nMEAN: "+sum/t.length);
    Arrays.sort(t);
    System.out.print("\nMEDIAN: "+t[t.length/2]);
}

    public double oneStepBiWeight(double[] values)
    {
        return oneStepBiWeight(values,values.length);
    }
    /**
     * Calculates the one-step Tukey bi-weight of the first end values.
     */

    public double oneStepBiWeight(double[] values,int end)
    {
        int n=end;
        double[] d=new double[end];
        double[] u=new double[end];
        double[] w=new double[end];
        double scale=0,tmp=0,weightedSum=0,weightSum=0;
        double med=0;
        double[] sbs=values.clone();
        Arrays.sort(sbs,0,end); //Sort SBs.

        // An even count averages the two middle values.
        if(n%2==0)
            med=(sbs[(n/2)-1]+sbs[n/2])/2;
        else
            med=sbs[n/2];

       for(int i=0;i<n;i++) //Find d
           d[i]=Math.abs(values[i]-med);
        Arrays.sort(d); //Sort d
        // The scale is the median absolute deviation from the median.
        if(n%2==0)
            scale=(d[(n/2)-1]+d[n/2])/2;
         else
            scale=d[n/2];

     for(int i=0;i<n;i++)
     {
         // Epsilon keeps the divisor non-zero when more than half the values equal the median.
         u[i]=(values[i]-med)/(tuningConstant*scale+epsilon); //find u
         if(Math.abs(u[i])>1)
             w[i]=0;
         else
         {
             tmp=1.0-u[i]*u[i];
             w[i]=tmp*tmp;
             weightedSum+=w[i]*values[i];
             weightSum+=w[i];
         }
     }

     return weightedSum/weightSum;

    }
    private double log(double number)
    {
        return Math.log(number)/Math.log(2);
    }
}
