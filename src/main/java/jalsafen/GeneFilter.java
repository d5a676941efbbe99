/*
 * Filters rows of comma-separated gene records (key, expression value, integer mutation count,
 * payload) and reshapes blocks of tab-separated sequence lines, reading and writing under the
 * working directory. main picks one of three pipelines by argument count. Eight arguments run
 * endWashFilter and then middleWashFilter over one input file. Two arguments run filterHash and
 * then selectOut, which share the filterhash and filternumber tables. Three arguments run
 * isolateMutations and then tessOutput, which reads the _mut_cand file that isolateMutations
 * writes. Each constructor sets only the fields its own pipeline uses, and errors are printed and
 * end the method, keeping whatever output was already written.
 */
package jalsafen;

import com.Ostermiller.util.CSVParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class GeneFilter {
    
    /**
     * mutation_treshold is the largest mutation count a row may have and still be written by
     * endWashFilter or middleWashFilter. m_candidates bounds how many values or rows those two
     * methods take. spec_nr picks the block line that isolateMutations compares. counter counts
     * in-band rows in middleWashFilter.
     */
    private int mutation_treshold,number,nodes,nodenum,m_candidates,counter,spec_nr;
    /**
     * mlowth and mhighth bound the middle band inclusively. The two gene_exp thresholds mark the
     * high and low ends.
     */
    private double gene_exp_high_treshold,gene_exp_low_treshold,gexpnum,mutnum,mlowth,mhighth;
    /**
     * key, gexp, mut and data hold the fields of the row being parsed. Every method that reads
     * rows overwrites them.
     */
    private String key,gexp,mut,data,old_data;
    private String filePath,fname,name;
    /**
     * filterHash fills these tables and selectOut reads them. Only the two-argument constructor
     * creates them.
     */
    public Hashtable filterhash,filternumber;
    private Enumeration queue;

    
    
    /**
     * Every threshold is parsed here, so a non-numeric argument throws NumberFormatException from
     * the constructor. The path goes into filePath and is appended to the working directory as it
     * is, so it must start with a separator, e.g. "/data/in.csv".
     */
    public GeneFilter(String m_tres,String mcand,String mlouth,String mhouth,String ghigh, String glow, String f_path,String outputfile_name) {
        mutation_treshold=Integer.parseInt(m_tres);
        m_candidates=Integer.parseInt(mcand);
        mlowth=Double.parseDouble(mlouth);
        mhighth=Double.parseDouble(mhouth);
        gene_exp_high_treshold=Double.parseDouble(ghigh);
        gene_exp_low_treshold=Double.parseDouble(glow);
        filePath=f_path;
        name=outputfile_name;
      
    }
    
    /**
     * The path goes into fname, which selectOut reads. The two tables are created for filterHash
     * to fill.
     */
    public GeneFilter(String f_path, String outputfile_name){
        fname=f_path;
        name=outputfile_name;
        filterhash=new Hashtable();
        filternumber=new Hashtable();
        
    }
    /**
     * spec_nr is a line index within each three-line block. A value of 1 compares the first line
     * with the second, and 2 compares it with the third.
     */
    public GeneFilter(String f_path, String outputfile_name,String specnr){
        fname=f_path;
        name=outputfile_name;
        spec_nr=Integer.parseInt(specnr);
    }

    /**
     * Groups field four of data/analysis/triplett_dump.txt (the flagged parent and its two
     * children, in that order) by key. filterhash joins the values with commas in file order, and
     * filternumber keeps the count as a string. Example: rows "g1,x,y,A" then
     * "g1,x,y,B" give "A,B" and "2".
     */
    public void filterHash(){
        BufferedReader reader = null;
        try{
            String dir;
            dir = System.getProperties().getProperty("user.dir");
            

            String s[][]=null;
            FileReader f_in = new FileReader(new File(dir+"/data/analysis/triplett_dump.txt"));
            reader = new BufferedReader(f_in);
                        
                        String str;
                        while(reader.ready()){
                            // Each line is parsed on its own. A line with fewer than four fields
                            // throws, which ends the loop, and the tables keep only the lines
                            // before it.
                            s = CSVParser.parse(reader.readLine());
                            key=s[0][0];
                            gexp=s[0][1];
                            mut=s[0][2];
                            data=s[0][3];
                            if(filterhash.containsKey(key)){
                                old_data=filterhash.get(key).toString();
                                filterhash.put(key,old_data+","+data);
                                // The count is stored as a string and parsed back on every repeat
                                // of the key.
                                number=(Integer.parseInt(filternumber.get(key).toString()))+1;
                                str=String.valueOf(number);
                                filternumber.put(key, str);
                            } else {
                                filterhash.put(key,data);
                                number=1;
                                str=String.valueOf(number);
                                filternumber.put(key,str);
                            }
                        } // while reader.ready()
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try{ if(reader!=null) reader.close(); }catch(Exception ce){}
        }
                        
    }
    
    /**
     * For each line of the fname file whose first field is a key counted at least three times,
     * writes the first three joined values on separate lines, then a blank line, and ends the file
     * with a single "*". filterHash must run first on the same object. A key that appears on two
     * lines of the input file is written twice.
     */
    public void selectOut(){
            String dir;
            dir = System.getProperties().getProperty("user.dir");
            String outfile;
            outfile="/data/analysis/"+name+"_candidates.txt";
            File score_file=new File(dir+outfile);
            // fname is appended to the working directory directly, so it must begin with a
            // separator.
            File data_file=new File(dir+fname);
            String[] genes_out= new String[3];
            FileWriter f_out=null;
            BufferedReader reader=null;
            try{
                f_out=new FileWriter(score_file);
                FileReader f_in=new FileReader(data_file);
                String s[][]=null;
                reader = new BufferedReader(f_in);
                while(reader.ready()){
                    s = CSVParser.parse(reader.readLine());
                    key=s[0][0];
                    // Only keys seen at least three times in the triplet dump, once for each of
                    // its nodes, make a block; only the first three values are written. A value
                    // with commas of its own is split as well.
                    if(filterhash.containsKey(key) && Integer.parseInt(filternumber.get(key).toString())>=3){
                        data=filterhash.get(key).toString();
                        genes_out=data.split(",");
                        f_out.write(genes_out[0]);
                        f_out.write("\n");
                        f_out.write(genes_out[1]); 
                        f_out.write("\n");
                        f_out.write(genes_out[2]); 
                        f_out.write("\n\n");
                    }
                }
                // isolateMutations stops reading when it meets this "*" line.
                f_out.write("*");
                f_out.flush();
            }catch(Exception e){
                e.printStackTrace();
            } finally {
                try{ if(reader!=null) reader.close(); }catch(Exception ce){}
                try{ if(f_out!=null) f_out.close(); }catch(Exception ce){}
            }
    }
    
    /**
     * Splits rows of the filePath file into a high group (expression >= gene_exp_high_treshold)
     * and a low group (expression <= gene_exp_low_treshold, tested only when the high test fails).
     * It then writes, to <name>_dump_ends.txt, the rows whose expression equals one of the
     * m_candidates/2-1 largest high values or smallest low values and whose mutation count is at
     * most mutation_treshold. Nothing is written until all input is read, so a bad row leaves the
     * output file empty.
     */
    public void endWashFilter(){
        FileWriter f_out=null;
        BufferedReader reader=null;
        try{
            int i,j;
            // Filling starts at index 1, so row 0 of h and l is never set; the tables are 6900
            // rows longer than the input, so every line fits.
            i=1;
            j=1;
            String dir;
            dir = System.getProperties().getProperty("user.dir");
            int lenght=6900;
            reader = new BufferedReader(new FileReader(new File(dir+filePath)));
            while(reader.readLine()!=null) lenght++;
            reader.close();
            String s[][]=null;
            String h[][]=new String[lenght][4];
            String l[][]=new String[lenght][4];
            double[] n_h=new double[lenght];
            double[] n_l=new double[lenght];
            // Slots never filled sort below every high value and above every low value.
            Arrays.fill(n_h, Double.NEGATIVE_INFINITY);
            Arrays.fill(n_l, Double.POSITIVE_INFINITY);
            
            String outfile_ends="/data/analysis/" +name+"_dump_ends.txt";
            
            FileReader f_in = new FileReader(new File(dir+filePath));
            f_out=new FileWriter(new File(dir+outfile_ends));
            
            s = null;
            reader = new BufferedReader(f_in);
                        while(reader.ready()){
                            s = CSVParser.parse(reader.readLine());
                            key=s[0][0];
                            gexp=s[0][1];
                            gexpnum=Double.parseDouble(gexp);
                            mut=s[0][2];
                            // The mutation count must be an integer text such as "3"; "3.0"
                            // throws.
                            mutnum=Integer.parseInt(mut);
                            data=s[0][3];
                            
                                  // Example: with a high threshold of 2.0 and a low threshold of
                                  // -2.0, a row at 2.5 goes to h, one at -3 goes to l, and one at
                                  // 0.4 goes to neither.
                                  if(gexpnum >= gene_exp_high_treshold){
                                        h[i][0]=key;
                                        h[i][1]=gexp;
                                        n_h[i]=Double.parseDouble(gexp);
                                        h[i][2]=mut;
                                        h[i][3]=data;
                                        i++;
                                  }else{
                                      if(gexpnum <= gene_exp_low_treshold){
                                        l[j][0]=key;
                                        l[j][1]=gexp;
                                        n_l[j]=Double.parseDouble(gexp);
                                        l[j][2]=mut;
                                        l[j][3]=data;
                                        j++;
                                      }
                                  }
                        }
                            // Sorting breaks the link between n_h/n_l and the rows of h/l, so rows
                            // are found again below by exact value match.
                            Arrays.sort(n_h);
                            Arrays.sort(n_l);
                            int k;
                            // With m_candidates = 10 and 100 rows, k = 7000 - 4 = 6996, so the
                            // loop below visits p = 6999, 6998, 6997 and 6996, the four largest
                            // sorted expression values, as many as the low end takes.
                            k=n_h.length-(m_candidates/2-1);
                           
                            // Tied values use up positions. If the top two sorted values are both
                            // 5.1, positions 6999 and 6998 give a single value. When m_candidates
                            // is below 4, m_candidates/2-1 is at most 0 and k passes the last
                            // index, so nothing is written. Slots never filled hold negative
                            // infinity and match no row.
                            for(int p=n_h.length-1;p>=k ;p--){
                                // a value met before has had its rows written
                                if(p<n_h.length-1 && n_h[p]==n_h[p+1]) continue;
                                
                                System.out.println("mark : første for løkke");
                                for(int n=1;n<i;n++){
                                    System.out.println("mark : andre for løkke");
                                    gexpnum=Double.parseDouble(h[n][1]);
                                    // Every row with this exact value is written.
                                    if(n_h[p]==gexpnum){
                                        mutnum=Integer.parseInt(h[n][2]);
                                        // The mutation test comes after a value is chosen. A value
                                        // whose rows all exceed the threshold still uses its
                                        // position and writes nothing.
                                        if(mutnum <=mutation_treshold){
                                            System.out.println("mark : candidate");
                                            f_out.write(h[n][0]);
                                            f_out.write(",");
                                            f_out.write(h[n][1]);
                                            f_out.write(",");
                                            f_out.write(h[n][2]);
                                            f_out.write(",");
                                            f_out.write(h[n][3]);
                                            f_out.write("\n");
                                        }
                                    }
                                }
                            }
                            
                            // This mirrors the high end from the start of n_l, where the smallest
                            // low values sit. Unfilled slots hold positive infinity and sort to
                            // the end.
                            for(int p=0;p <(m_candidates/2-1);p++ ){
                                // A value equal to the one before it has already been written.
                                if(p>0 && n_l[p]==n_l[p-1]) continue;
                                
                                System.out.println("mark : første for løkke");
                                for(int n=1;n<j;n++){
                                    System.out.println("mark : andre for løkke");
                                    gexpnum=Double.parseDouble(l[n][1]);
                                    if(n_l[p]==gexpnum){
                                        mutnum=Integer.parseInt(l[n][2]);
                                        if(mutnum <=mutation_treshold){
                                            System.out.println("mark : candidate");
                                            f_out.write(l[n][0]);
                                            f_out.write(",");
                                            f_out.write(l[n][1]);
                                            f_out.write(",");
                                            f_out.write(l[n][2]);
                                            f_out.write(",");
                                            f_out.write(l[n][3]);
                                            f_out.write("\n");
                                        }
                                    }
                                }
                            }
                            f_out.flush();
            
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try{ if(reader!=null) reader.close(); }catch(Exception ce){}
            try{ if(f_out!=null) f_out.close(); }catch(Exception ce){}
        }
                
    }
    
    /**
     * Writes, in file order, the rows of the filePath file whose expression lies in [mlowth,
     * mhighth] and whose mutation count is at most mutation_treshold, to <name>_dump_middle.txt.
     * Reading stops after m_candidates in-band rows, and this count includes rows dropped by the
     * mutation test. Example: with m_candidates 5, where two of the first five in-band rows exceed
     * the mutation threshold, three rows are written.
     */
    public void middleWashFilter(){
        FileWriter f_out=null;
        BufferedReader reader=null;
        try{
            String dir;
            dir = System.getProperties().getProperty("user.dir");
            String outfile_ends="/data/analysis/" +name+"_dump_middle.txt";
            
            FileReader f_in = new FileReader(new File(dir+filePath));
            f_out=new FileWriter(new File(dir+outfile_ends));
            
            String s[][] = null;
            reader = new BufferedReader(f_in);
                        while(reader.ready()&& counter<m_candidates){
                            s = CSVParser.parse(reader.readLine());
                            key=s[0][0];
                            gexp=s[0][1];
                            gexpnum=Double.parseDouble(gexp);
                            mut=s[0][2];
                            mutnum=Integer.parseInt(mut);
                            data=s[0][3];
                                  if (gexpnum <= mhighth && gexpnum >= mlowth){
                                        if(mutnum <=mutation_treshold){
                                            f_out.write(key);
                                            f_out.write(",");
                                            f_out.write(gexp);
                                            f_out.write(",");
                                            f_out.write(mut);
                                            f_out.write(",");
                                            f_out.write(data);
                                            f_out.write("\n");
                                            
                                        }
                                        counter++;
                                  }
                        }
                        
                        f_out.flush();
                        // counter is a field, so it is reset once the loop ends and the next call
                        // can start from zero.
                        counter=0;
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try{ if(reader!=null) reader.close(); }catch(Exception ce){}
            try{ if(f_out!=null) f_out.close(); }catch(Exception ce){}
        }
    }
    
    /**
     * Reads blocks from the fname file in the layout selectOut writes: three lines, a blank line,
     * and a closing "*". Each line is split on tabs into sub, and column 5 of the first line is
     * compared character by character with column 5 of line spec_nr. Each differing position j
     * gives a window around j. The block goes to <name>_mut_cand.txt with the first line's windows
     * added to the second line and line spec_nr's windows added to the third, each as a tab, the
     * window, a tab and the position.
     */
    public void isolateMutations(){
        
        String dir,outfile;
        dir = System.getProperties().getProperty("user.dir");
        outfile="/data/analysis/"+name+"_mut_cand.txt";
        File cand_file=new File(dir+outfile);
        File f_input=new File(dir+fname);
        // sub holds up to eight tab-separated fields for each of the three lines and is reused for
        // every block.
        String sub[][]=new String[3][8];
        FileWriter f_out=null;
        BufferedReader reader=null;
        
        try{
            f_out=new FileWriter(cand_file);
            FileReader f_in=new FileReader(f_input);
            reader = new BufferedReader(f_in);
            while(reader.ready()){
                int i = 0;
                int j = 0;
                String first_line=reader.readLine();
                if(first_line.equalsIgnoreCase("*"))break;
                String[] sub_line=first_line.split("\t");
                for(i=0;i<sub_line.length;i++)
                    sub[0][i]=sub_line[i];
                String second_line=reader.readLine();
                sub_line=second_line.split("\t");
                for(i=0;i<sub_line.length;i++)
                    sub[1][i]=sub_line[i];
                String third_line=reader.readLine();
                sub_line=third_line.split("\t");
                for(i=0;i<sub_line.length;i++)
                    sub[2][i]=sub_line[i];
                // skip the blank separator line
                reader.readLine();
                
                // There is room for up to 200 differing positions per block.
                String[][] test= new String[200][3];
                int testcounter=0;
                              
                System.out.println("New Sequence :");
                for(j=0;j<sub[1][5].length();j++){
                    if(sub[0][5].charAt(j)!=sub[spec_nr][5].charAt(j)){
                        System.out.println(sub[0][5].charAt(j)+" != "+sub[spec_nr][5].charAt(j));
                        // Away from the ends the window is j-5 through j+4, so j=12 gives
                        // characters 7 through 16. Near the start (j <= 5) it runs from 0 through
                        // j+4. Near the end (j+5 >= length) it runs from j-5 to the end.
                        if(j+5>=sub[0][5].length()){
                            test[testcounter][0]=(sub[0][5].substring(j-5, sub[0][5].length())); //original seq
                            test[testcounter][1]=(sub[spec_nr][5].substring(j-5, sub[spec_nr][5].length())); //mutation seq
                            test[testcounter][2]=Integer.toString(j);
                        }else{
                            if(j-5<=0){
                                test[testcounter][0]=(sub[0][5].substring(0, j+5)); 
                                test[testcounter][1]=(sub[spec_nr][5].substring(0, j+5)); 
                                test[testcounter][2]=Integer.toString(j);
                            }else{
                                test[testcounter][0]=(sub[0][5].substring(j-5, j+5)); 
                                test[testcounter][1]=(sub[spec_nr][5].substring(j-5, j+5)); 
                                test[testcounter][2]=Integer.toString(j);
                            }
                        }
                        testcounter++;
                    }
                }
                
                
                // The first line is written unchanged. Its windows go on the next line, whichever
                // line spec_nr named.
                f_out.write(first_line);
                f_out.write("\n");
                f_out.write(second_line);
                for(i=0;i<testcounter;i++){
                    f_out.write("\t");
                    f_out.write(test[i][0]);
                    f_out.write("\t");
                    f_out.write(test[i][2]);
                }
                f_out.write("\n");
                f_out.write(third_line);
                for(i=0;i<testcounter;i++){
                    f_out.write("\t");
                    f_out.write(test[i][1]);
                    f_out.write("\t");
                    f_out.write(test[i][2]);
                }
                f_out.write("\n\n");
                
            }
            f_out.flush();
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try{ if(reader!=null) reader.close(); }catch(Exception ce){}
            try{ if(f_out!=null) f_out.close(); }catch(Exception ce){}
        }
    }
    
    /**
     * Reads <name>_mut_cand.txt, so isolateMutations must run first. For each tab-split line whose
     * second field is "no info" in any case, writes ">", then name, an underscore and the first
     * field, then a tab and "internal seq", then field 5 on its own line and a blank line. Lines
     * with a single field, such as the blank separators, are skipped.
     */
    public void tessOutput(){ //Tess tool
        String dir,outfile;
        dir = System.getProperties().getProperty("user.dir");
        outfile="/data/analysis/"+name+"_tess.txt";
        File tess_file=new File(dir+outfile);
        File unknow_file=new File(dir+"/data/analysis/"+name+"_mut_cand.txt");
        FileWriter f_out=null;
        BufferedReader reader=null;
        
        try{
            f_out=new FileWriter(tess_file);
            FileReader f_in=new FileReader(unknow_file);
            reader = new BufferedReader(f_in); 
            while(reader.ready()){
                String[] s= (reader.readLine()).split("\t");
                if(s.length>1){
                    if(s[1].equalsIgnoreCase("no info")){
                        f_out.write(">");
                        f_out.write(name+"_"+s[0]);
                        f_out.write("\t");
                        f_out.write("internal seq");
                        f_out.write("\n");
                        f_out.write(s[5]);
                        f_out.write("\n\n");
                    }    
                }    
            }
         f_out.flush();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try{ if(reader!=null) reader.close(); }catch(Exception ce){}
            try{ if(f_out!=null) f_out.close(); }catch(Exception ce){}
        }
    }
    
    
    /**
     * The number of arguments picks the pipeline. Any other count prints the three accepted forms.
     */
    public static void main(String[] args){
       
        //SET UP ARG -> m_treshold m_candidates m_lowth_treshold m_highth_treshold
        //                  gene_exp_high_treshold gene_exp_low_treshold filepath outputfilename
        if(args.length==8){
            GeneFilter phdfilter=new GeneFilter(args[0],args[1],args[2],args[3],args[4],args[5],args[6],args[7]); 
            phdfilter.endWashFilter();
            System.out.println("mark : 1");
            phdfilter.middleWashFilter();
        }else{
            if(args.length==2){
                    GeneFilter phdfilter=new GeneFilter(args[0],args[1]);
                    // selectOut reads the tables that filterHash fills, so this order is required.
                    phdfilter.filterHash();
                    phdfilter.selectOut();
            }else{
                if(args.length==3){
                    GeneFilter phdfilter=new GeneFilter(args[0],args[1],args[2]);
                    // tessOutput reads the file that isolateMutations writes, so this order is
                    // required.
                    phdfilter.isolateMutations();
                    phdfilter.tessOutput();
                }else{
                    System.out.println("mutation_rate mcand mlth mhth gexp_high gexp_low file_path outputfile_name");
                  System.out.println("or");
                  System.out.println("file_path outputfile_name");
                  System.out.println("or");
                  System.out.println("file_path outputfile_name spec_nr");
                  System.out.println("is the proper usage");
                }
            }
            
        }
    }
}
