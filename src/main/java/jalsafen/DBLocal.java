/*
 * Builds and queries a local two-column table, data/testfolder/affydb.csv under the working
 * directory. updateAffyDBFile fills it from a CSV file the user picks, and makeEnsEmblQuery scans
 * it once per probe and writes the matches to ensembl.txt in the same folder. Both skip the first
 * line of their input as a header and share the reader and writer fields, which their finally
 * blocks close.
 */
package jalsafen;

import com.Ostermiller.util.CSVParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFileChooser;

public class DBLocal
{

    FileWriter fw;
    FileReader fr, fr2, fr3,fr4,fr5;
    JFileChooser fc;
    BufferedReader br;
    BufferedWriter bw;
    String line;

    public DBLocal()
    {

    }
    
    //Writes column 1, the Ensembl id, of each affydb.csv row matching a probe to ensembl.txt
    public void makeEnsEmblQuery(String[][] probe)
    {
        // Each probe row needs at least two entries, and a line matches only when both its columns
        // equal them, ignoring case. Output follows probe order, so a repeated probe writes its
        // match again; an empty probe array leaves ensembl.txt empty.
        try
        {
            String dir = System.getProperties().getProperty("user.dir");
            fw = new FileWriter(dir+"/data/testfolder/ensembl.txt");
            String[][] affy = null;
            for(int i=0;i<probe.length;i++)
            {
                // The file is read from its start for every probe.
                fr = new FileReader(dir+"/data/testfolder/affydb.csv");
                br = new BufferedReader(fr);
                // The first readLine skips the header; CSVParser.parse returns one row per line,
                // so affy[0] holds this line's fields.
                line = br.readLine();
                line =br.readLine();
                while(line!=null)
                {
                    affy = CSVParser.parse(line);
                    if(affy[0][0].equalsIgnoreCase(probe[i][0]) && affy[0][1].equalsIgnoreCase(probe[i][1]))
                    {
                        fw.write(affy[0][1]+"\n");
                    }
                    line = br.readLine();
                }
                br.close();
                
            }
            fw.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try{ if(br!=null) br.close(); }catch(Exception e){}
            try{ if(fw!=null) fw.close(); }catch(Exception e){}
        }
    }
    
    //Writes affydb.csv from a chosen CSV file: the first column and
    //column 17 up to its first '/'. True only when the whole file is written.
   public boolean updateAffyDBFile()
    {
        try
        {
            String dir = System.getProperties().getProperty("user.dir");
            String[][] data = null;
            int k=2;
            fr=null;
            fc= new JFileChooser(dir);
            // A cancelled dialog leaves affydb.csv as it is.
            if(fc.showOpenDialog(null)!=JFileChooser.APPROVE_OPTION)
                return false;
            fr=new FileReader(fc.getSelectedFile());
            br = new BufferedReader(fr);
            // affydb.csv is truncated as soon as the writer opens, so a failure partway leaves it
            // partly written and the method returns false.
            fw = new FileWriter(dir+"/data/testfolder/affydb.csv");
            
           
            line=br.readLine();
            line=br.readLine();
            int index;
            while(line!=null)
            {
                data = CSVParser.parse(line);
                System.out.println(k);
                fw.write(data[0][0]);
                fw.write(",");
                // Index 17 is the eighteenth field; a row with fewer fields gets ---, and a value
                // such as x/y is cut to x. k starts at 2 so the printed number is the source line
                // number after the header.
                if(data[0].length>17)
                {
                    index = data[0][17].indexOf('/');
                    if(index!=-1)
                        fw.write(data[0][17].substring(0,index));
                    else fw.write(data[0][17]);
                }
                else fw.write("---");
                fw.write("\n");
                line=br.readLine();
                k++;
            }
            fw.close();
            return true;
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try{ if(br!=null) br.close(); }catch(Exception e){}
            try{ if(fw!=null) fw.close(); }catch(Exception e){}
        }




    }

}
