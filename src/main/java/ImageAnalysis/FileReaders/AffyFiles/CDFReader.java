/*
 * Parses a CDF text file into two parallel tables with one slot per cell-bearing block. names
 * holds each slot's bracket header line and Name value, and cells holds the x and y coordinates of
 * its cells. setupReader parses on the caller's thread, while the nested CDFReaderLoader thread
 * repeats the same parse into the reader's fields and raises the reading flag meanwhile. Both set
 * maxSteps and Step so progress can be polled, and both abandon the parse when their thread is
 * interrupted. getProbeSets separately scans the [Chip] section for unit counts and caches the
 * total until the next load.
 */
package ImageAnalysis.FileReaders.AffyFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

public class CDFReader {

    /**
     * Per slot, index 0 is the bracket header line in force when the slot's first cell arrives and
     * index 1 is the latest Name value.
     */
    String[][] names;
    /**
     * Indexed [coordinate][slot][cell]; each slot's cell arrays are sized by its NumberCells or
     * NumCells line.
     */
    short[][][] cells;   // 0 for x, 1 for y
    File file;
    /**
     * -1 means not counted yet; getProbeSets stores its total here.
     */
    private int probesets = -1;
    /**
     * Each load sets this so the next getProbeSets rescans the file instead of returning the
     * cached count.
     */
    private boolean rereadLength = false;
    /**
     * Total slot count of the current load; Step counts slots that have received their first cell,
     * so Step/maxSteps is the fraction done.
     */
    private int maxSteps;
    private int Step;

    private String status = "";
    /**
     * True only while a CDFReaderLoader is parsing; setupReader never changes it.
     */
    private boolean reading = false;


    public int getMaxSteps(){
        return maxSteps;
    }

    public int getStep(){
        return Step;
    }

    public String getStatus(){
        return status;
    }


    /**
     * Returns the live array, which is null before any load and after a failed one.
     */
    public short[][][] getCells() {
        return cells;
    }

    /**
     * Returns the live names table, one {header line, Name value} row per slot.
     */
    public String[][] getInfos() {
        return names;
    }

    /**
     * Sums the values of all lines starting with NumberOfUnits or NumQCUnits, reading until the
     * first empty line after a [Chip] line; NumberOfUnits=200 and NumQCUnits=5 give 205.
     */
    public int getProbeSets() {
        FileReader fr = null;
        int ret = 0;
        // The cached value is reused unless a load has set rereadLength since the last count.
        if (!rereadLength && probesets != -1) {
            return probesets;
        }

        try {
            fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            boolean stop = false;
            boolean chip = false;
            String line = "";
            while (line != null && !stop) {
                line = br.readLine();
                
                if (line.startsWith("[Chip]")) {
                    chip = true;
                }

                if (line.startsWith("NumberOfUnits")) {
                    ret += Integer.parseInt(line.substring(line.indexOf("=") + 1));
                }

                if (line.startsWith("NumQCUnits")) {
                    ret += Integer.parseInt(line.substring(line.indexOf("=") + 1));
                }

                // An empty line after [Chip] ends the section, so counts in later sections are not
                // added.
                if ((chip && line.length() < 1)) {
                    stop = true;
                }

            }

        } catch (Exception e) {
            // A read or parse error is printed, and the sum so far is still cached and returned.
            e.printStackTrace();

        } finally {
            try {
                if (fr != null) fr.close();
            } catch (Exception e) {}
        }
        rereadLength = false;
        probesets = ret;
        return ret;
    }

    /**
     * Loads on the calling thread and returns at once if this file is already loaded. A missing
     * file leaves the state unchanged. Parse errors and interruption propagate, and names and
     * cells are then cleared, so a later call reads the file again.
     */
    public void setupReader(File f) throws Exception {


        // The same file already parsed: names and cells are kept as they are.
        if (f.equals(file) && names != null) {
            return;
        }
        if (f != null && f.exists()) {

            file = f;
            // Makes getProbeSets count again for the new file.
            rereadLength = true;
            FileReader fr = null;

            String line = "";
            try {

                fr = new FileReader(f);

                BufferedReader br = new BufferedReader(fr);

                int units = 0;
                // The first two lines starting with NumberOfUnits or NumQCUnits give the slot
                // total; NumberOfUnits=10 and NumQCUnits=2 allocate 12 slots.
                line = br.readLine();
                while (!line.startsWith("NumberOfUnits") && !line.startsWith("NumQCUnits")) {line = br.readLine();}
                units += Integer.parseInt(line.trim().split("=")[1]);
                // Advancing one line first keeps the second search from matching the line just
                // used.
                line = br.readLine();
                while (!line.startsWith("NumberOfUnits") && !line.startsWith("NumQCUnits")) {line = br.readLine();}
                units += Integer.parseInt(line.trim().split("=")[1]);

                int ncells = 0;
                // Slots for the whole total are allocated up front; any the file never reaches
                // stay unfilled.
                names = new String[units][];
                cells = new short[2][units][];

                maxSteps = units;
                Step = 0;

                // counter is the current slot; cellcounter is the next sequential position within
                // it.
                int counter = 0;
                int cellcounter = 0;
                String[] ln = null;
                String H = "";
                String N = "";

                // Column names looked up in each CellHeader line; headers holds their positions in
                // this order, -1 when a column is absent.
                String [] headerS = {"X", "Y", "CBASE", "PBASE", "EXPOS"};
                int[] headers = new int[headerS.length];

                // Set once the current slot has a cell, so the next bracket line opens a new slot;
                // bracket lines with no cells between them share one slot.
                boolean blocksAssigned = false;

                while (line != null) {
                    // Checked once per line, so interrupting the thread ends the parse with an
                    // exception.
                    if (Thread.currentThread().isInterrupted()){
                        throw new InterruptedException(); 
                    }

                    // Column positions are refreshed at each CellHeader line and apply to the Cell
                    // lines that follow it.
                    if (line.startsWith("CellHeader")){
                        this.getHeaderIdexes(line.substring(line.indexOf("=") + 1), headerS, headers);
                    }

                    // The header waits in H and is stored only when the slot's first cell arrives,
                    // so the last bracket line before the cells is the one kept.
                    if (line.startsWith("[")) {
                        if (blocksAssigned){
                            counter++;
                            cellcounter = 0;
                            ncells = 0;
                            blocksAssigned = false;
                        }
                        H = line;
                    }

                    if (line.startsWith("Name")) {
                        N = line.substring(line.indexOf("=") + 1, line.length());
                    }

                    //TO ALSO COVER normal CDF files
                    if (line.startsWith("NumberCells") || line.startsWith("NumCells")) {
                        // Sizes the current slot's x and y arrays; a second count line in the same
                        // slot replaces them with empty arrays.
                        ncells = Integer.parseInt(line.trim().split("=")[1]);
                        cells[0][counter] = new short[ncells];
                        cells[1][counter] = new short[ncells];
                    }

                    // Cell rows are told apart from the CellHeader line by its H; NumberCells and
                    // NumCells lines do not start with Cell.
                    if (line.startsWith("Cell") && !(line.startsWith("CellH"))) {

                        blocksAssigned = true;

                        // Only a slot's first cell records its name pair and advances Step, so
                        // Step counts the slots reached.
                        if (names[counter] == null) {
                            names[counter] = new String[2];
                            names[counter][0] = H;
                            names[counter][1] = N;
                            Step++;
                        }

                       // The text after = is split on tabs and read at the positions found in the
                       // last CellHeader line.
                       ln = line.substring(line.indexOf("=") + 1, line.length()).split("\t");

                       // complementary bases go to the first half, the rest to the second half, both indexed by EXPOS
                       if (headers[2] != -1 && headers[3] != -1){

                            // With NumCells=8 and EXPOS 2, a C/G row lands at index 2 and a C/C
                            // row at 8/2+2=6.
                            if (((ln[headers[2]].equals("A"))&  (ln[headers[3]].equals("T"))) |
                                    ((ln[headers[2]].equals("T"))&  (ln[headers[3]].equals("A"))) |
                                    ((ln[headers[2]].equals("C"))&  (ln[headers[3]].equals("G"))) |
                                    ((ln[headers[2]].equals("G"))&  (ln[headers[3]].equals("C")))) {
                                cells[0][counter][Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[0]]); // x
                                cells[1][counter][Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[1]]); // y
                            }
                            else {

                                cells[0][counter][(cells[0][counter].length/2) + Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[0]]); // x
                                cells[1][counter][(cells[0][counter].length/2) + Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[1]]); // y
                            }

                       }
                       // for normal cdf file
                       else {
                            // Without both base columns, cells are stored in file order at
                            // cellcounter.
                            cells[0][counter][cellcounter] = Short.parseShort(ln[headers[0]]); // x
                            cells[1][counter][cellcounter] = Short.parseShort(ln[headers[1]]); // y
                        }
                        // Counted for every cell row, though the split layout places cells by
                        // EXPOS instead.
                        cellcounter++;
                    }

                    line = br.readLine();
                }
            } catch (Exception e) {
                names = null;
                cells = null;
                throw e;
            }
            finally {
                if (fr != null) {
                    try {fr.close();}
                    catch (Exception e) {}
                }
            }

            // Slots never reached get a {"-","-"} name pair, and their cells rows stay null. Null
            // header or name parts become empty strings, so readers of getInfos never meet a null
            // name.
            int n = names.length;
            for (int i=0; i < n; i++) {
                if (names[i] == null) {
                    names[i] = new String[] {"-", "-"};
                }
                if (names[i][0] == null) {
                    names[i][0] = "";
                }
                if (names[i][1] == null) {
                    names[i][1] = "";
                }
            }
        }
    }

    public boolean isReading() {
        return reading;
    }

    /**
     * Fills headersI with -1, then gives each wanted name the index of the tab-separated column
     * equal to it ignoring case; for a repeated column the last match wins. For the columns X, Y,
     * EXPOS it yields X=0, Y=1, CBASE=-1, PBASE=-1, EXPOS=2.
     */
    public void getHeaderIdexes(String line, String [] headers, int[] headersI){
        
        String[] st = line.split("\t");
        int i = 0;
        int j = 0;
        Arrays.fill(headersI, -1);

        for (i=0; i<headers.length; i++){
            for (j=0; j<st.length; j++){
                if (headers[i].equalsIgnoreCase(st[j])){
                    headersI[i] = j;
                }
            }
        }


    }

    public static void main(String[] args) {

    }

    /**
     * Runs the same parse as setupReader but writes straight into the given reader's fields, so
     * getStep, getMaxSteps and isReading can be polled while it runs.
     */
    static class CDFReaderLoader extends Thread {
        private final File file;
        private final CDFReader reader;

        CDFReaderLoader(CDFReader reader, File file) {
            this.reader = reader;
            this.file = file;
        }

        public void run() {

            CDFProgress2 prog = null;


            // Returns without raising reading when this file is already loaded.
            if (file.equals(reader.file) && reader.names != null) {
                return;
            }

            if (file != null && file.exists()) {

                // reading stays true until the parse ends, whether it finishes, fails or is
                // interrupted.
                reader.reading = true;
                reader.rereadLength = true;
                reader.file = file;
                FileReader fr = null;
                String line = "";
                try {

                    fr = new FileReader(file);

                    BufferedReader br = new BufferedReader(fr);

                    int units = 0;
                    line = br.readLine();
                    while (!line.startsWith("NumberOfUnits") && !line.startsWith("NumQCUnits")) {line = br.readLine();}
                    units += Integer.parseInt(line.trim().split("=")[1]);
                    line = br.readLine();
                    while (!line.startsWith("NumberOfUnits") && !line.startsWith("NumQCUnits")) {line = br.readLine();}
                    units += Integer.parseInt(line.trim().split("=")[1]);

                    int ncells = 0;
                    // The reader's tables are replaced at once, so getInfos and getCells expose
                    // the partial result during the parse.
                    reader.names = new String[units][];
                    reader.cells = new short[2][units][];

                    reader.maxSteps = units;
                    reader.Step = 0;

                    int counter = 0;
                    int cellcounter = 0;
                    String[] ln = null;
                    String H = "";
                    String N = "";

                    String [] headerS = {"X", "Y", "CBASE", "PBASE", "EXPOS"};
                    int[] headers = new int[headerS.length];

                    boolean blocksAssigned = false;

                    while (line != null) {
                        // An interrupt, such as one from a progress window's Cancel, lands in the
                        // catch below.
                        if (Thread.currentThread().isInterrupted()){
                            throw new InterruptedException();
                        }

                        if (line.startsWith("CellHeader")){
                            reader.getHeaderIdexes(line.substring(line.indexOf("=") + 1), headerS, headers);
                        }

                        if (line.startsWith("[")) {
                            if (blocksAssigned){
                                counter++;
                                cellcounter = 0;
                                ncells = 0;
                                blocksAssigned = false;
                            }
                            H = line;
                        }

                        if (line.startsWith("Name")) {
                            N = line.substring(line.indexOf("=") + 1, line.length());
                        }

                        //TO ALSO COVER normal CDF files
                        if (line.startsWith("NumberCells") || line.startsWith("NumCells")) {
                            ncells = Integer.parseInt(line.trim().split("=")[1]);
                            reader.cells[0][counter] = new short[ncells];
                            reader.cells[1][counter] = new short[ncells];
                        }

                        if (line.startsWith("Cell") && !(line.startsWith("CellH"))) {

                            blocksAssigned = true;

                            // As in setupReader, Step advances once per slot.
                            if (reader.names[counter] == null) {
                                reader.names[counter] = new String[2];
                                reader.names[counter][0] = H;
                                reader.names[counter][1] = N;
                                reader.Step++;
                            }

                           ln = line.substring(line.indexOf("=") + 1, line.length()).split("\t");

                           // complementary bases go to the first half, the rest to the second half, both indexed by EXPOS
                           if (headers[2] != -1 && headers[3] != -1){

                                if (((ln[headers[2]].equals("A"))&  (ln[headers[3]].equals("T"))) |
                                        ((ln[headers[2]].equals("T"))&  (ln[headers[3]].equals("A"))) |
                                        ((ln[headers[2]].equals("C"))&  (ln[headers[3]].equals("G"))) |
                                        ((ln[headers[2]].equals("G"))&  (ln[headers[3]].equals("C")))) {
                                    reader.cells[0][counter][Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[0]]); // x
                                    reader.cells[1][counter][Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[1]]); // y
                                }
                                else {

                                    reader.cells[0][counter][(reader.cells[0][counter].length/2) + Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[0]]); // x
                                    reader.cells[1][counter][(reader.cells[0][counter].length/2) + Integer.parseInt(ln[headers[4]])] = Short.parseShort(ln[headers[1]]); // y
                                }

                           }
                           // for normal cdf file
                           else {
                                reader.cells[0][counter][cellcounter] = Short.parseShort(ln[headers[0]]); // x
                                reader.cells[1][counter][cellcounter] = Short.parseShort(ln[headers[1]]); // y
                            }
                            cellcounter++;
                        }

                        line = br.readLine();
                    }
                } catch (Exception e) {
                    // The error is printed rather than thrown, since run cannot throw checked
                    // exceptions. The tables are cleared so that a later load starts fresh.
                    reader.names = null;
                    reader.reading = false;
                    reader.cells = null;
                    e.printStackTrace();
                } finally {
                    try {if (fr != null) fr.close();} catch (Exception e) {}
                }

                // Skipped after a failure, because the tables are then null.
                if (reader.names != null) {
                    int n = reader.names.length;
                    for (int i=0; i < n; i++) {
                        if (reader.names[i] == null) {
                            reader.names[i] = new String[] {"-", "-"};
                        }
                        if (reader.names[i][0] == null) reader.names[i][0] = "";
                        if (reader.names[i][1] == null) reader.names[i][1] = "";
                    }
                }
                if (prog != null) {
                    prog.setVisible(false);
                    prog.dispose();
                }
                // Cleared after success as well, so pollers can see the load has ended.
                reader.reading = false;
            }

        }
    }

}
