/*
 * Runs the command-line tools clustalw, baseml and treeconvert as child processes and turns their
 * result files into strings or a cleaned tree file. Each runner merges the child's stderr into
 * stdout, echoes every output line to the console, waits for the exit and only then reads the
 * result file. The children get relative paths such as ./bnb/baseml.ctl and inherit this process's
 * working directory, while the readers build absolute paths from the user.dir property.
 */
package jalsafen;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Bnb
{
    String dir;
    String pamlrst;
    String pamlout;
    String cmd=" ";
    String line;
    File f;
    FileReader fr;
    BufferedReader br;

    /**
     * pamlrst is appended to dir, so readFromBaseML reads the file rst directly in the working
     * directory, not in bnb.
     */
    public Bnb()
    {
        this.pamlrst = "/rst";
        this.pamlout="./bnb/pamlout.txt";
        this.dir = System.getProperties().getProperty("user.dir");
        this.f=null;
        this.fr=null;
        this.br=null;
        this.line="";
    }
      
    /**
     * Returns the string from readFromBaseML, or an empty string when baseml cannot be started or
     * waitFor is interrupted. An IOException while reading the output is only printed; waitFor is
     * then skipped but the rst file is still read.
     */
    public String writeToBaseML(int nodes)
    { 
        String nodeN="";
        try
        {
            // Splitting on single spaces gives the program name and one argument, so the control
            // file path must not contain spaces.
            cmd = "baseml ./bnb/baseml.ctl";
            // stderr joins stdout, so the one stream read below drains both
            Process process = new ProcessBuilder(cmd.split(" ")).redirectErrorStream(true).start();
            long mem1 = Runtime.getRuntime().freeMemory();
            System.out.println(mem1);

            DataInputStream in = new DataInputStream(process.getInputStream());
            DataOutputStream out = new DataOutputStream(process.getOutputStream());
            // nothing is written to baseml, so a question it asks ends at once
            out.close();

            try
            {
                String tmp = "";
                // Reading to the end before waitFor keeps the child from blocking on a full output
                // pipe.
                while((tmp= in.readLine())!=null)
                {                   
                    System.out.println(tmp);
                }
                in.close();
                process.waitFor();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            nodeN=this.readFromBaseML(nodes);
          
        }
        catch(Exception e)
        {
            System.out.println("Could not invoke program baseml from the PAML package");
            System.out.println("Caught: " +e);
            e.printStackTrace();
        }
        return nodeN;
    }


    /**
     * Returns the flattened alignment from readFromClustalW, read only after clustalw exits, or an
     * empty string when the program cannot be started or its output cannot be read.
     */
    public String writeToClustalW()
    {
            String s="";
        try
        {
            
            cmd = "clustalw -INFILE=./bnb/clustalinn.seq.txt -OUTFILE=./bnb/pamlinn.fasta -OUTPUT=FASTA";
            // stderr joins stdout, so the one stream read below drains both
            Process process = new ProcessBuilder(cmd.split(" ")).redirectErrorStream(true).start();
            // Closing stdin at once means any prompt from clustalw reads end of input instead of
            // waiting.
            process.getOutputStream().close();
            long mem1 = Runtime.getRuntime().freeMemory();
            System.out.println(mem1);
            
            DataInputStream in = new DataInputStream(process.getInputStream());
            
            
            try
            {
                String tmp = "";
                while((tmp= in.readLine())!=null)
                {
                    System.out.println(tmp);
                }
                in.close();
                process.waitFor();
                s=readFromClustalW();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
                System.out.println("Could not invoke program : ClustalW");
                System.out.println("Caught: " +e);
                e.printStackTrace();
        }
        return s;
    }
  
    //Reads the aligned sequences from bnb/pamlinn.fasta and returns them
    //as a comma separated string of names and sequences

    public String readFromClustalW()
    {
        // Each header adds its name and then its sequence, joined from the lines up to the next
        // header or blank line. For >a, AC, GT, >b, TT the result is >,a,ACGT,b,TT; a file that
        // cannot be opened gives just >.
        String relPath = "/bnb/pamlinn.fasta";
        String dir = System.getProperties().getProperty("user.dir");
        File f = new File(dir+relPath);
        FileReader fr=null;
        BufferedReader br=null;
        String line="";
        String seqs="";
        String seq1= ">";
        try
        {
            fr = new FileReader(f);
            br = new BufferedReader(fr);
            line = br.readLine();

            while(br.ready())
            {
                if(line.startsWith(">"))
                {
                    seq1=seq1+","+line.substring(1);
                    line = br.readLine();
                    while(line!=null && !line.startsWith(">") && !line.equalsIgnoreCase(""))
                    {
                        seqs=seqs+line;
                        line=br.readLine();
                    }
                    seq1=seq1+","+seqs;
                    seqs="";
                }
                else line = br.readLine();
            }
            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try{ if(br!=null) br.close(); }catch(Exception e){}
        }
        return seq1;
    }

    //Runs the treeconvert program

    public void converter(String pamlrstSW)
    {
        // pamlrstSW is passed to treeconvert as its input file. Any failure, including an absent
        // or empty output file, is printed to stderr and leaves the tree file as it was.
        try
        {
            // treeconvert writes pamlinn.tree.txt into ./bnb. That file is then overwritten with
            // only its first line, with apostrophes removed.
            // an argument list keeps a tree file path with spaces whole; stderr joins stdout
            Process process = new ProcessBuilder("treeconvert", pamlrstSW, "pamlinn.tree.txt", "./bnb").redirectErrorStream(true).start();
            process.getOutputStream().close();
            DataInputStream in = new DataInputStream(process.getInputStream());
            String tmp="";
            while((tmp = in.readLine())!=null)
            {
                System.out.println(tmp);
            }
            in.close();
            process.waitFor();
            
            
            String dir = System.getProperties().getProperty("user.dir");
            File f = new File(dir+"/bnb/pamlinn.tree.txt");
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            // Only the first line is kept; the reader is closed before the FileWriter truncates
            // the same file, and the line is written back without a line break.
            String line =notAllowMaskedCharacters(br.readLine());
            fr.close();
            FileWriter fw = new FileWriter(f);
            fw.write(line);
            fw.close();
        }
        catch(Exception e)
        {
            System.err.println("Could not invoke Treeconverter");
            System.err.println("Caught: " +e);
        }
    }

    //Method used to exclude certain characters(the masked characters)
    //(will mostly be ' chars)
    public String notAllowMaskedCharacters(String s)
    {
        // With the single mask character each character of s is appended once unless it is an
        // apostrophe, so 'a':1 becomes a:1. A null s throws NullPointerException.
        String ms="'";
        StringBuffer result= new StringBuffer();
        for(int i=0;i<s.length();i++)
                for(int j=0;j<ms.length();j++)
                        if(s.charAt(i)!=ms.charAt(j))
                                result.append(s.charAt(i));

        return new String(result);
    }

    /**
     * Collects the lines starting with node # from rst into nodes - 1 slots and returns > followed
     * by a comma and each slot in turn. For nodes 3 and two such lines the result is
     * >,first,second; with no match it is > alone, and unfilled slots appear as the text null.
     * More matches than slots throw, are printed, and the filled slots are still joined.
     */
    public String readFromBaseML(int nodes)
    {
        String[] resultArray= null;
        int nodeCounter=0;
        String s = ">";
        BufferedReader br = null;
        try
        {
            System.out.println(dir);
            
            File f = new File(dir+this.pamlrst);
            FileReader fr = new FileReader(f);
            br = new BufferedReader(fr);
            
            String line = "";
            resultArray=new String[nodes-1];
            line=br.readLine();
            while(line!=null)
            {
                if(line.startsWith("node #"))
                {
                    resultArray[nodeCounter]=line;
                    nodeCounter++;
                }
                line=br.readLine();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try{ if(br!=null) br.close(); }catch(Exception e){}
        }
        if(nodeCounter!=0)
            for(int j=0;j<resultArray.length;j++)
                s=s+","+resultArray[j];
        
        return s;

    }

    public static void main(String[] args)
    {
        Bnb bnb = new Bnb();
        String nodeNumber="";
        // Three nodes give readFromBaseML two slots for node lines.
        nodeNumber = bnb.writeToBaseML(3);
        System.out.println(nodeNumber);
        bnb.converter("/Home/stud/jdoe/hfoppg/evolutionFolder/data/testfolder"+"/jdoe.sch");
    }
    

}
