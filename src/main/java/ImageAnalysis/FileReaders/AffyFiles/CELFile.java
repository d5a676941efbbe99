package ImageAnalysis.FileReaders.AffyFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

/**
 * Reads Affymetrix CEL files.
 */

public class CELFile {
    /**
     * rows and cols are set from the header of the last file read, and getOKProbePairs sizes its
     * result from them.
     */
    CDFReader reader;
    private int[][] masks;
    private int[][] outliers;
    private int rows,cols; //Total rows, columns
    /**
     * subtractBG uses the integer square root as blocks per side, so 16 gives a 4 by 4 grid; 20
     * would also give 4.
     */
    private int gridBlocks=16; //Num blocks for background subtraction.
    /**
     * Counts intensity lines, from 0 again at the start of every read.
     */
    private int stepCounter=0; //Current step - used for progress bar
    /**
     * Both reads set this to rows*cols.
     */
    private int maxSteps=1;  //Stepcounter/maxSteps is % complete.
    private String status="";


    public String getStatus() {
        return status;
    }

        public int getStepCounter() {
        return stepCounter;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    /**
     * Creates an array of standard deviations and means of the pm-mm
     * @param f The cel file
     * @param reader The cdf Reader for this cel File
     * @return value[0] = mean; value[1] = st Dev
     */
    public double[][] createValues(File f,CDFReader reader)
    {
        // Any exception is printed and the method returns null; ret[0][i] is the mean and
        // ret[1][i] the sample standard deviation of PM minus MM for probe set i.
        FileReader fr=null;
        status="Creating values";
        stepCounter=0;
        double[][] ret=null;
        double[][] vals=null;
        String line="";
        String[] st=null;
        double val=0;
        int i,j,num[],half=0;
        // Reused for every probe set and regrown to num+200 when too small, so only its first half
        // entries belong to the current set.
        double[] stdevbuffer=new double[200];
        int n=0;
        try
        {
            // Sections are found by prefix in order: [CEL, [HEADER, header keys up to the next
            // '[', [INTENSITY, then CellHeader. A missing marker makes readLine return null, and
            // the NullPointerException ends in the catch.
            fr=new FileReader(f);
            BufferedReader br=new BufferedReader(fr);
            // Distill file and get data portion..
            while(!line.startsWith("[CEL"))
            {
                line=br.readLine();
            }
            while(!line.startsWith("[HEADER") )
            {
               line=br.readLine();
            }

            line=br.readLine(); //Swallow first heading line.
            while(!line.startsWith("["))
            {
                if(line.startsWith("Cols"))
                {
                    // Takes the text after the first '=', e.g. "Cols=712" gives 712.
                    cols=Integer.parseInt(line.trim().split("=")[1]);


                }
                if(line.startsWith("Rows"))
                {
                    rows=Integer.parseInt(line.trim().split("=")[1]);

                }
               line=br.readLine();
            }
            // Needs both Rows and Cols from the header above; a missing key leaves the value from
            // the previous read, or 0. Indexed [x][y], x running over the columns.
            vals=new double[cols][rows];
            maxSteps=rows*cols;
            while(!line.startsWith("[INTENSITY"))
            {

               line=br.readLine(); //Swallow to [INTENSITY]
            }
            while(!line.startsWith("CellHeader")) //Swallow CellHeaderTabX=
                line=br.readLine();

            status="Reading cel File";
            line=br.readLine();
           // Data ends at the first line of five characters or fewer or with fewer than three tab
           // fields. The first two fields index vals as [first][second], the third is the
           // intensity.
           while(line!=null && (line.length()>5 &&( (st=line.split("\t")).length>=3)))
            {
              vals[Integer.parseInt(st[0].trim())][Integer.parseInt(st[1].trim())]=
                      Double.parseDouble(st[2].trim());
              line=br.readLine();
              stepCounter++;
         }
           // Scans the rest for [MASKS] and [OUTLIERS]: a count line "Name=n", one heading line,
           // then n tab-separated coordinate pairs. Without such a section the field keeps its
           // previous value, null on a fresh instance.
           while(line!=null)
            {

                line=br.readLine();
                if(line==null)break;
                if(line.startsWith("[MASKS]"))
                {
                   line=br.readLine(); //Swallow headings
                   n=Integer.parseInt(line.substring(line.indexOf("=")+1)); //num masks
                   line=br.readLine();
                   masks=new int[2][n];
                   for(i=0;i<n;i++)
                   {
                       line=br.readLine();
                       st=line.split("\t");
                       masks[0][i]=Integer.parseInt(st[0]);
                       masks[1][i]=Integer.parseInt(st[1]);
                   }
                }
                if(line.startsWith("[OUTLIERS]"))
                 {
                    line=br.readLine(); //Swallow headings
                    n=Integer.parseInt(line.substring(line.indexOf("=")+1)); //num outliers
                    line=br.readLine();
                    outliers=new int[2][n];
                    for(i=0;i<n;i++)
                    {
                        line=br.readLine();
                        st=line.split("\t");
                        outliers[0][i]=Integer.parseInt(st[0]);
                        outliers[1][i]=Integer.parseInt(st[1]);
                    }
                 }

           }
      // cells[0][i] and cells[1][i] hold the two coordinates of probe set i. The first half are PM
      // and the second half MM, paired by position: 22 cells give PM at 0..10 against MM at
      // 11..21. With an odd count the last cell is unused.
      short[][][] cells=reader.getCells();
            ret=new double[2][cells[0].length];
            num=new int[cells[0].length];
            for(i=0;i<cells[0].length;i++)
            {
                val=0;
                num[i]=cells[0][i].length;
                half=num[i]/2;
                if(stdevbuffer.length<num[i])
                    stdevbuffer=new double[num[i]+200];
                for(j=0;j<half;j++)
                {
                    stdevbuffer[j]= vals[cells[0][i][j]][cells[1][i][j]]- vals[cells[0][i][j+half]][cells[1][i][j+half]];
                    val+=stdevbuffer[j];
                }
                // With no pairs this is 0.0/0, so the mean is NaN.
                val/=(num[i]/2);
                ret[0][i]=val;
                ret[1][i]=stdDev(stdevbuffer,num[i]/2);
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(fr!=null)
                try{fr.close();}catch(Exception e){}
        }
        return ret;
    }

    /**
     * Creates probe sets from a cel file.
     * @param f The cel file
     * @param cdfReader The cdf Reader for this cel File
     * @return A genechip object--a probe set object is within--or null if the file cannot be read.
     */
    public GeneChip createProbeSets(File f,CDFReader cdfReader)
   {
        FileReader fr=null;
        ProbeSet[] ret=null;
        GeneChip result=new GeneChip();
        int i=0,j=0;
        int[] num;
        double[][] vals=null;
        // names[i][0] is the probe set name and names[i][1] its ID, indexed like cells.
        String[][] names=cdfReader.getInfos();
        String line="";
            String[] st=null;
        int  half=0;
        int n=0;
        stepCounter=0;
        try
        {
            fr=new FileReader(f);
            BufferedReader br=new BufferedReader(fr);
            status="Reading cel file";
            while(!line.startsWith("[CEL"))
            {
                line=br.readLine();
            }
            while(!line.startsWith("[HEADER") )
            {
               line=br.readLine();
            }

            line=br.readLine(); //Swallow first heading line.
            while(!line.startsWith("["))
            {
                if(line.startsWith("Cols"))
                {
                    cols=Integer.parseInt(line.trim().split("=")[1]);


                }
                if(line.startsWith("Rows"))
                {
                    rows=Integer.parseInt(line.trim().split("=")[1]);

                }
               line=br.readLine();
            }
            vals=new double[cols][rows];
            // With one line per cell, stepCounter/maxSteps reaches 1 at the end of the intensity
            // section.
            maxSteps=rows*cols;
          while(!line.startsWith("[INTENSITY"))
            {

               line=br.readLine(); //Swallow to [INTENSITY]
            }
            while(!line.startsWith("CellHeader")) //Swallow CellHeaderTabX=
                line=br.readLine();
             
            line=br.readLine();
           while(line!=null && (line.length()>5 &&( (st=line.split("\t")).length>=3)))
            {
              vals[Integer.parseInt(st[0].trim())][Integer.parseInt(st[1].trim())]=
                      Double.parseDouble(st[2].trim());
              line=br.readLine();
              stepCounter++;
            }
           while(line!=null)
            {

                line=br.readLine();
                if(line==null)break;
                if(line.startsWith("[MASKS]"))
                {
                   line=br.readLine(); //Swallow headings
                   n=Integer.parseInt(line.substring(line.indexOf("=")+1)); //num masks
                   line=br.readLine();
                   masks=new int[2][n];
                   for(i=0;i<n;i++)
                   {
                       line=br.readLine();
                       st=line.split("\t");
                       masks[0][i]=Integer.parseInt(st[0]);
                       masks[1][i]=Integer.parseInt(st[1]);
                   }
                }
                if(line.startsWith("[OUTLIERS]"))
                 {
                    line=br.readLine(); //Swallow headings
                    n=Integer.parseInt(line.substring(line.indexOf("=")+1)); //num outliers
                    line=br.readLine();
                    outliers=new int[2][n];
                    for(i=0;i<n;i++)
                    {
                        line=br.readLine();
                        st=line.split("\t");
                        outliers[0][i]=Integer.parseInt(st[0]);
                        outliers[1][i]=Integer.parseInt(st[1]);
                    }
                 }
            }
            short[][][] cells=cdfReader.getCells();
            // Returns null here rather than a GeneChip; the finally block still closes the file.
            if(cells==null)return null;
            num=new int[cells[0].length];
            ret=new ProbeSet[cells[0].length];
            ProbeSet p=null;
            // Must follow the section scan above, because getOKProbePairs reads masks.
            subtractBG(vals,names,cells);
            status="Creating Probesets";
            for(i=0;i<cells[0].length;i++)
            {
                num[i]=cells[0][i].length;
                half=num[i]/2;
                p=new ProbeSet();
                double[] PM=new double[half];
                double[] MM=new double[half];
                for(j=0;j<half;j++)
                {
                    PM[j]=vals[cells[0][i][j]][cells[1][i][j]];
                    MM[j]=vals[cells[0][i][j+half]][cells[1][i][j+half]];
                }
                p.setPM(PM);
                p.setMM(MM);
                p.setName(names[i][0]);
                p.setID(names[i][1]);
                ret[i]=p;
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
            // null, as for a CDF without cells, rather than a chip with missing probe sets
            return null;
        }
        finally
        {
            if(fr!=null)
                try{fr.close();}catch(Exception e){}
        }
        result.setProbes(ret);
        return result;
    }

    /**
     * Returns a mask of usable probes; masked cells and QC probes are false.
     * @param names Names from the CDF File.
     * @param cells Cells from the CDFFile
     * @return Array of okay probes.
     */
    public boolean[][] getOKProbePairs(String[][] names,short[][][] cells)
    {
        boolean[][] ret=new boolean[cols][rows];
        int m=0;
        int nok=0;
        for(int i=0;i<ret.length;i++)
            Arrays.fill(ret[i],true);

   // masks must be non-null, i.e. a [MASKS] section was read.
   for(int i=0;i<masks[0].length;i++)
            ret[masks[0][i]][masks[1][i]]=false;
        // Every cell of a probe set whose name starts with "[QC" is excluded. nok counts listings,
        // so a cell listed twice is counted twice.
        for(int i=0;i<names.length;i++)
            if(names[i][0].startsWith("[QC"))
            {
                m=cells[0][i].length;
               for(int j=0;j<m;j++)
               {
                   ret[cells[0][i][j]][cells[1][i][j]]=false;
                   nok++;
               }
            }
        System.out.print("\nNot ok: "+nok);
        return ret;
     }

    /**
     * Determines the background level (2nd percentile of the usable probes) for each block in the cel file
     * @param values The intensity values
     * @param names The names
     * @param cells Cells from the CDF File
     */
    public void subtractBG(double[][] values,String[][] names,short[][][] cells)
    {
        // Blocks per side; 16 gives 4.
        int blocks=(int)Math.sqrt(gridBlocks);//Number of blocks
        // Integer division: 712 columns over 4 blocks gives 178 per block. values is [x][y].
        int blockWidth=values.length/blocks;
        int blockHeight=values[0].length/blocks;
        boolean[][] probes=getOKProbePairs(names,cells);
        double[] vals=new double[blockWidth*blockHeight];
        int cnt=0,startX=0,startY=0,endX=0,endY=0;
        double bg=0;
        for(int blockX=0;blockX<blocks;blockX++)
        {
            for(int blockY=0;blockY<blocks;blockY++)
            {
                cnt=0;
                startX=blockX*blockWidth;
                endX=startX+blockWidth;
                startY=blockY*blockHeight;
                endY=startY+blockHeight;
                //Extends the blocks if there is an odd number in the last one!
                if(blockX==blocks-1)
                    endX=values.length;
                if(blockY==blocks-1)
                    endY=values[0].length;

                // Grows the buffer for the wider last blocks; it is never shrunk.
                if(((endX-startX)*(endY-startY))>vals.length)
                    vals=new double[(endX-startX)*(endY-startY)];
               endX=Math.min(endX,cols);
                endY=Math.min(endY,rows);
                for(int i=startX;i<endX;i++)
                {
                    for(int j=startY;j<endY;j++)
                    {
                        if(probes[i][j]){
                        vals[cnt]=values[i][j];
                        cnt++;}
                    }
                }

                // Only the first cnt entries are sorted; the rest may hold values from an earlier
                // block.
                Arrays.sort(vals,0,cnt);
                // 2nd percentile of usable cells: cnt 1000 gives index 20. With cnt 0 this reads
                // whatever vals[0] already holds.
                bg=vals[(int)(cnt*.02)];
            }
        }
    }
    public int[][] getOutliers()
    {
        return outliers;
    }

    public int[][] getMasks()
    {
        return masks;
    }


    public static void main(String [] args)
    {
    }

    /**
     * Sample standard deviation of the first len entries, dividing by len-1; len 1 gives 0/0,
     * which is NaN.
     */
    public static double stdDev(double[] obs, int len)
    {
      double mean = 0.0;
      for (int i = 0; i < len; i++)
        mean += obs[i];
      double sum = 0.0;
      double n = len;
      mean /= n;
      for (int i = 0; i < len; i++) {
        double diff = obs[i] - mean;
        sum += diff * diff;
      }
      return Math.sqrt(sum / (n - 1.0));
    }
}
