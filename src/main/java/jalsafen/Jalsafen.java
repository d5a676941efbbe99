/*
 * Builds the main Swing window of a desktop pipeline and drives it from button handlers. Input
 * buttons unlock one after another: Affy unlocks CDF, CDF unlocks Map, and Map unlocks Tree, with
 * each chosen file kept in a public field. The tree file is read into a tree of NodeObject nodes
 * that a painter draws. showNode loads one node into the info form and makes its NodeObject the
 * current nobj, which the Browse and Declare handlers edit. Calculate runs render(), a fixed chain
 * of steps over treeRoot with a progress bar, and the second Analysis button runs analysis() on a
 * flagged inner node and its first two children. Many methods call validate() on the static rrevol
 * that main sets, so the window is meant to be started through main.
 */
package jalsafen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import treeViewer.NodeObject;
import treeViewer.TreeOfLifeMaker;
import treeViewer.TreeOfLifePainter;

/**
 * Frame with a null content-pane layout: each panel and control sits at fixed pixel bounds, so
 * moving one means editing its setBounds numbers by hand.
 */
public class Jalsafen extends JFrame {
    
    /**
     * A single painter is reused for every tree that is read; run() gives it the new root and
     * wraps it in a fresh scroll pane.
     */
    public TreeOfLifePainter treeOfLifePainter = new TreeOfLifePainter();

    /**
     * Files picked by the chooser handlers. Each stays null until its dialog is approved, and a
     * cancelled dialog leaves the earlier choice in place.
     */
    public File cdfFile = null, treeFile = null, seqFile = null, celFile = null, mapFile = null;  
    /**
     * First and second line of the tree file, as read by run() and passed to TreeOfLifeMaker.
     */
    public String readTree, readLabel;
    /**
     * Start folder for every file chooser. The constructor appends /data/testfolder, so with
     * user.dir set to D the dialogs open in D/data/testfolder.
     */
    public String directory = System.getProperties().getProperty("user.dir");   
    /**
     * A new chooser replaces this one on each browse, so it only holds the dialog used last.
     */
    public JFileChooser fc = null;

    /**
     * Root of the tree last read by run(). It is null until a tree file is read, and render(),
     * analysis() and the save handler all work from it.
     */
    public DefaultMutableTreeNode treeRoot = null;

    /**
     * Replaced by run() each time a tree file is read successfully.
     */
    public TreeOfLifeMaker treeMaker = null;
    public Datamatrix dm = new Datamatrix();
    public AnalysisFrame af = new AnalysisFrame(); 
    /**
     * The one window, assigned in main after construction. Handlers call validate() on it rather
     * than on this, so they assume main has already run.
     */
    public static Jalsafen rrevol;
    /**
     * NodeObject of the node last passed to showNode. The Declare and Browse handlers and the two
     * view frames all act on it, so it stays null until a node has been shown.
     */
    public NodeObject nobj;

    /**
     * The chooser folder is set before initComponents builds the controls.
     */
    public Jalsafen() {
        super("PHYREX -::- PHYlogenetic Reconstruction by use of "
                + "gene EXpression");
        directory = directory + "/data/testfolder";
        
        initComponents();
    }

    /**
     * Creates the controls, wires each button to its handler and places four panels: tree at top
     * left, node info in the middle, progress at the bottom and commands in the right column. Only
     * Affy, Paml, Load, Exit and the settings Analysis button start enabled; handlers switch the
     * others on as inputs arrive.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        CommandPanel = new JPanel();
        treeButton = new JButton();
        cdfButton = new JButton();
        mapButton = new JButton();
        pamlButton = new JButton();
        affyButton = new JButton();
        saveButton = new JButton();
        loadButton = new JButton();
        calcButton = new JButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        exitButton = new JButton();
        analysis_tune = new JButton();
        analysis_perform = new JButton();
        Properties = new JButton();
        TreePanel = new JPanel();
        TreePane = new JScrollPane();
        NodePanel = new JPanel();
        name = new JLabel();
        number = new JLabel();
        seqf = new JLabel();
        promoter = new JLabel();
        celf = new JLabel();
        genetab = new JLabel();
        celbrowse = new JButton();
        geneview = new JButton();
        seqbrowse = new JButton();
        namev = new JTextField();
        celv = new JTextField();
        promv = new JTextField();
        numv = new JTextField();
        seqv = new JTextField();
        edgeview = new JButton();
        edgetbl = new JLabel();
        jLabel1 = new JLabel();
        main_spec_button = new JButton();
        main_spec_field = new JTextField();
        jLabel6 = new JLabel();
        analysis_spec_field = new JTextField();
        analysis_spec = new JButton();
        ProgressPanel = new JPanel();
        render = new JLabel();
        overall = new JLabel();
        process = new JLabel();
        progbar = new JProgressBar();


        //======== this ========
        getContentPane().setLayout(null);
        setBackground(new Color(153, 153, 153));

        //======== CommandPanel ========
        {
            CommandPanel.setLayout(null);
            CommandPanel.setBorder(new TitledBorder("Command :"));

            //---- treeButton ----
            treeButton.setText("Tree ");
            // Both size hints have no effect under a null layout, where only setBounds counts, so
            // these buttons end up 100 by 25.
            treeButton.setMaximumSize(new Dimension(71, 23));
            treeButton.setMinimumSize(new Dimension(71, 23));
            // Tree stays off until a map file is chosen, which keeps the input order Affy, CDF,
            // Map, Tree.
            treeButton.setEnabled(false);
            treeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    treeButtonActionPerformed(e);
                }
            });
            CommandPanel.add(treeButton);
            // The column reads top to bottom by y, whatever the order of adding: Affy 50, CDF 80,
            // Map 110, Tree 140, Paml 190, Analysis 220, Calculate 270, Analysis 300, Load 350,
            // Save 380, Properties 410, Exit 440.
            treeButton.setBounds(10, 140, 100, 25);

            //---- cdfButton ----
            cdfButton.setText("CDF");
            cdfButton.setMaximumSize(new Dimension(71, 23));
            cdfButton.setMinimumSize(new Dimension(71, 23));
            cdfButton.setEnabled(false);
            cdfButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cdfButtonActionPerformed(e);
                }
            });
            CommandPanel.add(cdfButton);
            cdfButton.setBounds(10, 80, 100, 25);

            //---- mapButton ----
            mapButton.setText("Map");
            mapButton.setMaximumSize(new Dimension(71, 23));
            mapButton.setMinimumSize(new Dimension(71, 23));
            mapButton.setEnabled(false);
            mapButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mapButtonActionPerformed(e);
                }
            });
            CommandPanel.add(mapButton);
            mapButton.setBounds(10, 110, 100, 25);

            //---- pamlButton ----
            pamlButton.setText("Paml");
            pamlButton.setMaximumSize(new Dimension(71, 23));
            pamlButton.setMinimumSize(new Dimension(71, 23));
            // Paml has no unlocking step. It is usable from the start, and only the Load handler
            // turns it off.
            pamlButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pamlButtonActionPerformed(e);
                }
            });
            CommandPanel.add(pamlButton);
            pamlButton.setBounds(10, 190, 100, 25);

            //---- affyButton ----
            affyButton.setText("Affy");
            affyButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    affyButtonActionPerformed(e);
                }
            });
            CommandPanel.add(affyButton);
            affyButton.setBounds(10, 50, 100, 25);

            //---- saveButton ----
            saveButton.setText("Save");
            // Save waits for Calculate, and Load turns it off again.
            saveButton.setEnabled(false);
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveButtonActionPerformed(e);
                }
            });
            CommandPanel.add(saveButton);
            saveButton.setBounds(10, 380, 100, 25);

            //---- loadButton ----
            loadButton.setText("Load");
            loadButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loadButtonActionPerformed(e);
                }
            });
            CommandPanel.add(loadButton);
            loadButton.setBounds(10, 350, 100, 25);

            //---- calcButton ----
            calcButton.setText("Calculate");
            // Calculate is enabled only after a tree file has been read into treeRoot.
            calcButton.setEnabled(false);
            calcButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    calcButtonActionPerformed(e);
                }
            });
            CommandPanel.add(calcButton);
            calcButton.setBounds(10, 270, 100, 25);

            //---- jLabel2 ----
            jLabel2.setText("Input :");
            CommandPanel.add(jLabel2);
            jLabel2.setBounds(10, 30, 60, 15);

            //---- jLabel3 ----
            jLabel3.setText("Settings :");
            CommandPanel.add(jLabel3);
            jLabel3.setBounds(10, 170, 70, 15);

            //---- jLabel4 ----
            jLabel4.setText("Menu :");
            CommandPanel.add(jLabel4);
            jLabel4.setBounds(10, 330, 45, 15);

            //---- jLabel5 ----
            jLabel5.setText("Run :");
            CommandPanel.add(jLabel5);
            jLabel5.setBounds(10, 250, 45, 15);

            //---- exitButton ----
            exitButton.setText("Exit");
            exitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exitButtonActionPerformed(e);
                }
            });
            CommandPanel.add(exitButton);
            exitButton.setBounds(10, 440, 100, 25);

            //---- analysis_tune ----
            analysis_tune.setText("Analysis");
            // This Analysis button opens the settings window and is never disabled. The one lower
            // down runs analysis() and waits for Calculate or Load.
            analysis_tune.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    analysis_tuneActionPerformed(e);
                }
            });
            CommandPanel.add(analysis_tune);
            analysis_tune.setBounds(10, 220, 100, 25);

            //---- analysis_perform ----
            analysis_perform.setText("Analysis");
            analysis_perform.setEnabled(false);
            analysis_perform.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    analysis_performActionPerformed(e);
                }
            });
            CommandPanel.add(analysis_perform);
            analysis_perform.setBounds(10, 300, 100, 25);

            //---- Properties ----
            Properties.setText("Properties");
            Properties.setEnabled(false);
            CommandPanel.add(Properties);
            Properties.setBounds(10, 410, 100, 25);
        }
        getContentPane().add(CommandPanel);
        // The command column sits to the right of the 530-pixel-wide left panels, giving 650 by
        // 620 of panels: 230 for the tree, 300 for node info and 90 for progress.
        CommandPanel.setBounds(530, 0, 120, 620);

        //======== TreePanel ========
        {
            TreePanel.setLayout(null);
            TreePanel.setBorder(new TitledBorder("Tree :"));

            //---- TreePane ----
            TreePanel.add(TreePane);
            // A 3 by 3 placeholder. run() clears TreePanel and puts a real scroll pane there once
            // a tree is read.
            TreePane.setBounds(0, 0, 3, 3);
        }
        getContentPane().add(TreePanel);
        // The tree area has a fixed size; run() sets a 500 by 200 scroll pane inside it.
        TreePanel.setBounds(0, 0, 530, 230);

        //======== NodePanel ========
        {
            NodePanel.setLayout(null);
            NodePanel.setBorder(new TitledBorder("Node Info :"));

            //---- name ----
            name.setText("Name");
            NodePanel.add(name);
            name.setBounds(10, 20, 60, 15);

            //---- number ----
            number.setText("Number");
            NodePanel.add(number);
            number.setBounds(10, 50, 60, 15);

            //---- seqf ----
            seqf.setText("SEQ file");
            NodePanel.add(seqf);
            seqf.setBounds(10, 140, 60, 15);

            //---- promoter ----
            promoter.setText("Promoter");
            NodePanel.add(promoter);
            promoter.setBounds(10, 80, 60, 15);

            //---- celf ----
            celf.setText("CEL file");
            NodePanel.add(celf);
            celf.setBounds(10, 110, 60, 15);

            //---- genetab ----
            genetab.setText("Gene table");
            NodePanel.add(genetab);
            genetab.setBounds(10, 230, 100, 15);

            //---- celbrowse ----
            celbrowse.setText("Browse");
            celbrowse.setEnabled(false);
            celbrowse.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent e) {
                                                celbrowseActionPerformed(e);
                                            }
                                        });
            NodePanel.add(celbrowse);
            celbrowse.setBounds(430, 110, 80, 25);

            //---- geneview ----
            geneview.setText("View");
            geneview.setEnabled(false);
            geneview.addActionListener(new ActionListener() {
                                           public void actionPerformed(ActionEvent e) {
                                               geneviewActionPerformed(e);
                                           }
                                       });
            NodePanel.add(geneview);
            geneview.setBounds(110, 230, 70, 25);

            //---- seqbrowse ----
            seqbrowse.setText("Browse");
            seqbrowse.setEnabled(false);
            seqbrowse.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent e) {
                                                seqbrowseActionPerformed(e);
                                            }
                                        });
            NodePanel.add(seqbrowse);
            seqbrowse.setBounds(430, 140, 80, 25);

            //---- namev ----
            namev.setEditable(false);
            // The five read-only fields start with one word or phrase each. Read top to bottom by
            // y (20, 50, 80, 110, 140), they say "click on a node to display information" until
            // showNode overwrites them.
            namev.setText("click");
            NodePanel.add(namev);
            namev.setBounds(110, 20, 300, 19);

            //---- celv ----
            celv.setEditable(false);
            celv.setText("to display");
            NodePanel.add(celv);
            celv.setBounds(110, 110, 300, 19);

            //---- promv ----
            promv.setEditable(false);
            promv.setText("node");
            NodePanel.add(promv);
            promv.setBounds(110, 80, 300, 19);

            //---- numv ----
            numv.setEditable(false);
            numv.setText("on a");
            NodePanel.add(numv);
            numv.setBounds(110, 50, 300, 19);

            //---- seqv ----
            seqv.setEditable(false);
            seqv.setText("information");
            NodePanel.add(seqv);
            seqv.setBounds(110, 140, 300, 19);

            //---- edgeview ----
            edgeview.setText("View");
            edgeview.setEnabled(false);
            edgeview.addActionListener(new ActionListener() {
                                           public void actionPerformed(ActionEvent e) {
                                               edgeviewActionPerformed(e);
                                           }
                                       });
            NodePanel.add(edgeview);
            edgeview.setBounds(110, 260, 70, 25);

            //---- edgetbl ----
            edgetbl.setText("Edge table");
            NodePanel.add(edgetbl);
            edgetbl.setBounds(10, 260, 70, 15);

            //---- jLabel1 ----
            jLabel1.setText("Main species");
            NodePanel.add(jLabel1);
            jLabel1.setBounds(10, 170, 80, 15);

            //---- main_spec_button ----
            main_spec_button.setText("Declare");
            main_spec_button.setEnabled(false);
            main_spec_button.addActionListener(new ActionListener() {
                                                   public void actionPerformed(ActionEvent e) {
                                                       main_spec_buttonActionPerformed(e);
                                                   }
                                               });
            NodePanel.add(main_spec_button);
            main_spec_button.setBounds(430, 170, 80, 25);

            //---- main_spec_field ----
            main_spec_field.setEditable(false);
            // A Yes/No mirror of the node's flag. Only the Declare handlers and showNode change
            // this text.
            main_spec_field.setText("No");
            NodePanel.add(main_spec_field);
            main_spec_field.setBounds(110, 170, 300, 19);

            //---- jLabel6 ----
            jLabel6.setText("Analysis");
            NodePanel.add(jLabel6);
            jLabel6.setBounds(10, 200, 80, 15);

            //---- analysis_spec_field ----
            analysis_spec_field.setEditable(false);
            analysis_spec_field.setText("No");
            NodePanel.add(analysis_spec_field);
            analysis_spec_field.setBounds(110, 200, 300, 19);

            //---- analysis_spec ----
            analysis_spec.setText("Declare");
            analysis_spec.setEnabled(false);
            analysis_spec.addActionListener(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    analysis_specActionPerformed(e);
                                                }
                                            });
            NodePanel.add(analysis_spec);
            analysis_spec.setBounds(430, 200, 80, 25);
        }
        getContentPane().add(NodePanel);
        NodePanel.setBounds(0, 230, 530, 300);

        //======== ProgressPanel ========
        {
            ProgressPanel.setLayout(null);
            ProgressPanel.setBorder(new TitledBorder("Progress :"));

            //---- render ----
            render.setText("Current Process :");
            ProgressPanel.add(render);
            render.setBounds(10, 30, 110, 15);

            //---- overall ----
            overall.setText("Overall process :");
            ProgressPanel.add(overall);
            overall.setBounds(10, 50, 110, 15);

            //---- process ----
            process.setText("... waiting on user input");
            ProgressPanel.add(process);
            process.setBounds(140, 30, 300, 15);
            // The bar gets its 0 to 100 range and its starting value only in initializeProgress,
            // at the start of each render().
            ProgressPanel.add(progbar);
            progbar.setBounds(140, 50, 300, 18);
        }
        getContentPane().add(ProgressPanel);
        ProgressPanel.setBounds(0, 530, 530, 90);

        // main later replaces this packed size with 670 by 650.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void analysis_performActionPerformed(ActionEvent e) {//GEN-FIRST:event_analysis_performActionPerformed
        analysis();
    }//GEN-LAST:event_analysis_performActionPerformed

    private void analysis_specActionPerformed(ActionEvent e) {//GEN-FIRST:event_analysis_specActionPerformed
        // Toggles the flag between 0 and 1; any value other than 0 counts as set and becomes 0.
        // analysis() only acts on nodes whose state is exactly 1.
        if (nobj.getAnalysisState() == 0) {
            nobj.setAnalysisState(1);
            analysis_spec_field.setText("Yes");
        } else {
            nobj.setAnalysisState(0);
            analysis_spec_field.setText("No");
        }

    }//GEN-LAST:event_analysis_specActionPerformed

    private void analysis_tuneActionPerformed(ActionEvent e) {//GEN-FIRST:event_analysis_tuneActionPerformed
        af.pack();
        af.setSize(400, 320 );
        af.show();

    }//GEN-LAST:event_analysis_tuneActionPerformed

    private void exitButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_exitButtonActionPerformed
        // Ends the program at once, and nothing is saved first.
        System.exit(0);
    }//GEN-LAST:event_exitButtonActionPerformed

    private void main_spec_buttonActionPerformed(ActionEvent e) {//GEN-FIRST:event_main_spec_buttonActionPerformed
        // Works like the analysis toggle. showNode enables this button only for leaves.
        if (nobj.getMainSpecies() == 0) {
            nobj.setMainSpecies(1);
            main_spec_field.setText("Yes");
        } else {
            nobj.setMainSpecies(0);
            main_spec_field.setText("No");
        }
    }//GEN-LAST:event_main_spec_buttonActionPerformed

    private void edgeviewActionPerformed(ActionEvent e) {//GEN-FIRST:event_edgeviewActionPerformed
        // The frame is handed the node shown at the moment of the click.
        EdgeArrayFrame ed = new EdgeArrayFrame(nobj);
        ed.pack();
        ed.setSize(200, 200);
        ed.show();

    }//GEN-LAST:event_edgeviewActionPerformed

    private void seqbrowseActionPerformed(ActionEvent e) {//GEN-FIRST:event_seqbrowseActionPerformed
        fc = new JFileChooser(directory);
        // A cancelled or failed dialog returns before any field or text changes.
        if (fc.showOpenDialog(Jalsafen.this) != JFileChooser.APPROVE_OPTION) return;
        seqFile = fc.getSelectedFile();
        String sequence = seqFile.toString();
        seqv.setText(sequence);
        // findPromTag scans the chosen file for a '>' header and sets the node's promoter. The
        // path itself is then stored from seqv's text, which holds the same string.
        findPromTag(sequence);
        nobj.setSeqFile(seqv.getText());
        rrevol.validate();
    }//GEN-LAST:event_seqbrowseActionPerformed

    private void geneviewActionPerformed(ActionEvent e) {//GEN-FIRST:event_geneviewActionPerformed
        DataMatrixFrame dmf = new DataMatrixFrame(nobj);
        dmf.pack();
        dmf.setSize(200, 200);
        dmf.show();
    }//GEN-LAST:event_geneviewActionPerformed

    private void celbrowseActionPerformed(ActionEvent e) {//GEN-FIRST:event_celbrowseActionPerformed
        fc = new JFileChooser(directory);
        if (fc.showOpenDialog(Jalsafen.this) != JFileChooser.APPROVE_OPTION) return;
        celFile = fc.getSelectedFile();
        String cellFile = celFile.toString();
        celv.setText(cellFile);
        // The node takes the path back from celv, which was just set to that string.
        nobj.setCelFile(celv.getText());
        rrevol.validate();
    }//GEN-LAST:event_celbrowseActionPerformed

    private void calcButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_calcButtonActionPerformed
        // render() runs on the event thread, so the window stays busy until it returns. The view,
        // analysis and save buttons come on only afterwards, and stay off if render() throws.
        render();
        geneview.setEnabled(true);
        edgeview.setEnabled(true);
        analysis_perform.setEnabled(true);
        saveButton.setEnabled(true);
        rrevol.validate();

    }//GEN-LAST:event_calcButtonActionPerformed

    private void loadButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_loadButtonActionPerformed
        // After a load, Affy, Paml, Calculate, Save and Load itself are switched off, while both
        // views and the analysis run are switched on.
        new XMLparser().loadRREProject();
        geneview.setEnabled(true);
        edgeview.setEnabled(true);
        saveButton.setEnabled(false);
        calcButton.setEnabled(false);
        pamlButton.setEnabled(false);
        affyButton.setEnabled(false);
        loadButton.setEnabled(false);
        analysis_perform.setEnabled(true);
    }//GEN-LAST:event_loadButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_saveButtonActionPerformed
        // Save is enabled only by Calculate, which needs a tree to have been chosen and read, so
        // treeRoot and treeFile are set here. The root and the tree file's path are passed on
        // together.
        XMLparser xp = new XMLparser();
        System.out.println(treeRoot);
        System.out.println(treeFile.toString());
        xp.saveRREProject(treeRoot, treeFile.toString());
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Starting the input chain turns off Load, so a loaded project and fresh inputs are not mixed.
     * A cancelled or failed Affy leaves the chain as it was.
     */
    private void affyButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_affyButtonActionPerformed
        DBLocal dbl = new DBLocal();
        if (!dbl.updateAffyDBFile()) return;
        cdfButton.setEnabled(true);
        loadButton.setEnabled(false);

    }//GEN-LAST:event_affyButtonActionPerformed

    private void pamlButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_pamlButtonActionPerformed
        PamlFrame pf = new PamlFrame();
        pf.pack();
        pf.setSize(580, 440);
        pf.show();
    }//GEN-LAST:event_pamlButtonActionPerformed

    private void mapButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_mapButtonActionPerformed
        fc = new JFileChooser(directory); 
        if (fc.showOpenDialog(Jalsafen.this) != JFileChooser.APPROVE_OPTION) return;
        mapFile = fc.getSelectedFile();

        // Map only unlocks Tree; render() uses the chosen file later.
        treeButton.setEnabled(true);
    }//GEN-LAST:event_mapButtonActionPerformed

    private void cdfButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_cdfButtonActionPerformed
        fc = new JFileChooser(directory);
        if (fc.showOpenDialog(Jalsafen.this) != JFileChooser.APPROVE_OPTION) return;
        cdfFile = fc.getSelectedFile();
        // Choosing a CDF file unlocks Map, the next input.
        mapButton.setEnabled(true);
    }//GEN-LAST:event_cdfButtonActionPerformed

    private void treeButtonActionPerformed(ActionEvent e) {//GEN-FIRST:event_treeButtonActionPerformed
        fc = new JFileChooser(directory);
        if (fc.showOpenDialog(Jalsafen.this) != JFileChooser.APPROVE_OPTION) return;
        treeFile = fc.getSelectedFile();
        // Bnb.converter is called on the tree file's path before run() reads the same file.
        Bnb bnb = new Bnb();
        bnb.converter(treeFile.toString());
        // run() reads the first two lines of treeFile, then rebuilds treeRoot and the tree view.
        run();
        // no tree could be read
        if (treeRoot == null) return;

        // The form opens on the first leaf, so the leaf-only Browse and Declare buttons apply to
        // it.
        showNode(treeRoot.getFirstLeaf());
        celbrowse.setEnabled(true);
        seqbrowse.setEnabled(true);
        main_spec_button.setEnabled(true);
        calcButton.setEnabled(true);
        // the first leaf is shown, and a leaf is not flagged for analysis
        analysis_spec.setEnabled(false);

    }//GEN-LAST:event_treeButtonActionPerformed

    /** @param args the command line arguments */
    public static void main(String args[]) {
        try {
            // A look and feel affects components created after it is set, which is why this comes
            // before the constructor.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (java.lang.Exception e) {
            //use Metal L&F
        }
        // rrevol has to be assigned before any handler runs, because they call rrevol.validate().
        // The constructor does not use it.
        rrevol = new Jalsafen();
        rrevol.setSize(670, 650);
        rrevol.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent wE) {
                // Closing the window ends the whole program, as Exit does.
                System.exit(0);
            }
        });
        rrevol.show();
    }

    /**
     * The tree file is read as exactly two lines: the tree on the first, the labels on the second.
     * If reading fails, the error is printed and the tree shown stays as it was.
     */
    public void run() {
        BufferedReader bf = null;
        try {
            // InputStreamReader without a charset decodes with the platform default.
            FileInputStream fin = new FileInputStream(treeFile);// tree file
            bf = new BufferedReader(new InputStreamReader(fin));
            // Lines after the second are ignored. A one-line file leaves readLabel null, since
            // readLine returns null at the end of the stream.
            readTree = bf.readLine();
            readLabel = bf.readLine();
        } catch (Exception e) {
            System.out.println("ioexception  " + e);
            // treeMaker and treeRoot also keep their earlier values here, and
            // treeButtonActionPerformed checks treeRoot right after this call.
            return;
        } finally {
            try { if (bf != null) bf.close(); } catch (Exception ce) {}
        }

        treeMaker = new TreeOfLifeMaker(readTree, readLabel, "", "");
        treeRoot = treeMaker.getRoot();
        treeOfLifePainter.setRoot(treeRoot);
        JScrollPane jsp = new JScrollPane();
        jsp.setViewportView(treeOfLifePainter);
        // The content pane has a null layout, so the CENTER constraint has no effect. Adding jsp
        // to TreePanel below moves it out of the content pane again, because a component has only
        // one parent.
        getContentPane().add(jsp, BorderLayout.CENTER);

        TreePanel.setLayout(null);
        TreePanel.setBorder(new TitledBorder("Tree :"));
        // The scroll pane of an earlier tree goes, or it would cover this one.
        TreePanel.removeAll();
        TreePanel.add(jsp);
        // Inset by 5 and 15 pixels so the 500 by 200 view sits inside the titled border of the 530
        // by 230 panel.
        jsp.setBounds(5, 15, 500, 200);



        // TreePanel is already a child of the content pane, so adding it again moves it rather
        // than duplicating it.
        getContentPane().add(TreePanel);
        TreePanel.setBounds(0, 0, 530, 230);

        // Lays out the new scroll pane so the tree appears without a resize.
        rrevol.validate();


    }

    public void render() {
        // Each calculation starts from a new Datamatrix instance on the shared field, which
        // analysis() later works with.
        dm = new Datamatrix();
        dm.nameWasher(treeRoot);
        // The bar is reset only after the new instance exists and nameWasher has run on the tree.
        initializeProgress();
        // The percentages are fixed marks, not measurements. Each label is painted before its step
        // starts, so the label names the step now running.
        updateProgress("Setting up CDF reader", 2);
        // These steps run strictly in this order on the same instance and tree, with no try around
        // them. An exception in any step stops the rest and leaves the bar at the last mark.
        dm.setCDF(cdfFile);
        updateProgress("Setting up map of homologs", 4);
        dm.setMap(mapFile);
        updateProgress("Initializing sequence processes", 6);
        dm.makeHash();
        updateProgress("Reading sequence data", 15);
        dm.expandHash();
        updateProgress("Populating leaf nodes", 20);
        dm.populateLeaf(treeRoot);
        dm.normalize(treeRoot);
        updateProgress("Clearing hashtables", 50);
        dm.empty_hash();
        updateProgress("Calculating gene expression data on ancestral nodes", 51);
        dm.populateTree(treeRoot);
        updateProgress("Calculating gene expression data on ancestral nodes", 60);
        dm.selectValue(treeRoot);
        updateProgress("Calling ClustalW to align sequences", 63);
        dm.warClustal();
        updateProgress("Calling Baseml to calculate ancestral sequences", 70);
        dm.warBnb();
        updateProgress("Update tree with ancestral sequences", 80);
        dm.updateTree(treeRoot);
        updateProgress("Washing sequences", 83);
        dm.seqWasher(treeRoot);
        updateProgress("Calculating changes", 86);
        dm.findChanges(treeRoot);
        updateProgress("Writing alignments to file", 94);
        dm.selectionHash(treeRoot);
        updateProgress("Writing alignments to file", 98);
        // selectionFile and makeDumpFile both run under the 98 percent label, before Finish.
        dm.selectionFile();
        dm.makeDumpFile(treeRoot);
        updateProgress("Finish", 100);
        System.out.println("End of calculations");
    } //end render  

    /**
     * Leaves get both Browse buttons and the Main species Declare, while inner nodes get only the
     * analysis Declare. This matches analysis(), which needs at least two children.
     */
    public void showNode(DefaultMutableTreeNode node) {

        if (node.isLeaf() == true) {
            celbrowse.setEnabled(true);
            seqbrowse.setEnabled(true);
            main_spec_button.setEnabled(true);
            analysis_spec.setEnabled(false);
        } else {
            celbrowse.setEnabled(false);
            seqbrowse.setEnabled(false);
            main_spec_button.setEnabled(false);
            analysis_spec.setEnabled(true);
        }
        // The user object must be a NodeObject; any other type fails this cast.
        nobj = (NodeObject) node.getUserObject();
        namev.setText(nobj.getNodeInfo());
        celv.setText(nobj.getCelFile());
        promv.setText(nobj.getPromoter());
        // getNumber returns an object, so it must be non-null for toString.
        numv.setText(nobj.getNumber().toString());
        seqv.setText(nobj.getSeqFile());
        // Any nonzero flag shows Yes, the same reading the Declare toggles use.
        int spec = nobj.getMainSpecies();
        int analysis = nobj.getAnalysisState();
        if (spec == 0) {
            main_spec_field.setText("No");
        } else {
            main_spec_field.setText("Yes");
        }
        if (analysis == 0) {
            analysis_spec_field.setText("No");
        } else {
            analysis_spec_field.setText("Yes");
        }
        rrevol.validate();
    }

    /**
     * Reads the file at path s line by line until the first line that starts with '>', and sets
     * the current node's promoter from that line. Other lines are skipped, and a file with no such
     * line changes nothing.
     */
    public void findPromTag(String s) {
        File prom_file = new File(s);
        String promName;
        BufferedReader bfr = null;
        try {
            String line = "";
            bfr = new BufferedReader(new FileReader(prom_file));
            while (bfr.ready() == true) {
                line = bfr.readLine();
                if (line.startsWith(">") == true) {
                    // promoter name runs from after '>' up to and including the first 'G'
                    promName = line.substring(1, line.indexOf('G') + 1);
                    nobj.setPromoter(promName);
                    promv.setText(nobj.getPromoter());
                    // Only the first header counts; break ends the scan there.
                    break;
                }
            }
        } catch (Exception e) {
            // Read errors and a header without a G land here, and the node's promoter and promv
            // keep their values.
            e.printStackTrace();
        } finally {
            try { if (bfr != null) bfr.close(); } catch (Exception ce) {}
        }
    }

    /**
     * The scan does not stop at the first flagged node. spec, sister1 and sister2 end up taken
     * from the last node, in breadth-first order, whose analysis state is 1 and that has two
     * children. Without such a node nothing is run.
     */
    public void analysis() {
        // Gjøres fra topp til bunn
        Enumeration e = treeRoot.breadthFirstEnumeration();
        // anc holds each visited node in turn, while spec and the sisters keep the values from the
        // latest match.
        NodeObject anc = null, spec = null;
        NodeObject sister1 = null, sister2 = null;
        DefaultMutableTreeNode nn = null;
           

        try {
             while (e.hasMoreElements()) {
                nn = (DefaultMutableTreeNode) e.nextElement();
                anc = (NodeObject) nn.getUserObject();
                // Leaves never match because they have no children, and a flagged node with only
                // one child is passed over.
                if (anc.getAnalysisState() == 1 && nn.getChildCount() >= 2) {
                    int i = nn.getChildCount();
                    // Prints the child count of each matching node.
                    System.out.println(i);
                    spec = (NodeObject) nn.getUserObject();
                    Enumeration ee = nn.children();
                    // The first two children are taken as the sisters. Reusing nn here does not
                    // move e, which keeps its own place in the walk.
                    nn = (DefaultMutableTreeNode) ee.nextElement();
                    sister1 = (NodeObject) nn.getUserObject();
                    nn = (DefaultMutableTreeNode) ee.nextElement();
                    sister2 = (NodeObject) nn.getUserObject();
                }
            }
        } catch (Exception ioe) {
            // A user object that is not a NodeObject fails its cast, lands here and ends the walk;
            // any match made before it is kept.
            ioe.printStackTrace();
        }
        if (spec == null) {
            System.out.println("No inner node is declared for analysis");
            return;
        }
       
        // aValues is indexed 0 to 5 below, so it needs at least six entries.
        String[] aValues = af.getAValues();
        String parent = spec.getNodeInfo();  
        String sis1 = sister1.getNodeInfo();
        String sis2 = sister2.getNodeInfo();
        // The flagged node and its two sisters are passed by their node info strings, in the order
        // parent, first sister, second sister.
        dm.makeTriplettDumpFile(treeRoot,parent,sis1,sis2);
        
        // The same chain runs once per sister: sister1 first with candRank "1", then sister2 with
        // "2".
        String species = sister1.getNodeInfo();
        System.out.println("Species : " + species);
      
        dm.makeSpeciesDumpFiles(treeRoot, species);
        String dumpfile = "/data/analysis/"+ species + "_dump.txt";
        // The six settings come first, then the dump path and the species name; endWashFilter runs
        // before middleWashFilter.
        GeneFilter gf = new GeneFilter(aValues[0], aValues[1], aValues[2], aValues[3], aValues[4], aValues[5], dumpfile,species);        
        gf.endWashFilter();
        gf.middleWashFilter();
        
        dumpfile = "/data/analysis/"+ species + "_dump_middle.txt";
        // The middle and ends files each get their own instance, labelled with the species plus
        // _middle or _ends, and each runs filterHash before selectOut.
        gf = new GeneFilter(dumpfile, species + "_middle");
        gf.filterHash();
        gf.selectOut();
        dumpfile = "/data/analysis/"+ species + "_dump_ends.txt";
        gf = new GeneFilter(dumpfile, species + "_ends");
        gf.filterHash();
        gf.selectOut();
        dumpfile = "/data/analysis/"+species + "_middle_candidates.txt";
        String candRank="1";
        // The three-argument form adds the rank, and isolateMutations runs before tessOutput.
        gf = new GeneFilter(dumpfile, species + "_middle",candRank);
        gf.isolateMutations();
        gf.tessOutput();
        dumpfile = "/data/analysis/"+ species + "_ends_candidates.txt";
        gf = new GeneFilter(dumpfile, species + "_ends",candRank);
        gf.isolateMutations();
        gf.tessOutput();

        // species is reused for the second sister. The steps below repeat the first pass, except
        // that candRank becomes "2".
        species = sister2.getNodeInfo();
        System.out.println("Species : " + species);
      
        dm.makeSpeciesDumpFiles(treeRoot, species);
        dumpfile = "/data/analysis/"+ species + "_dump.txt";
        gf = new GeneFilter(aValues[0], aValues[1], aValues[2], aValues[3], aValues[4], aValues[5], dumpfile,species);        
        gf.endWashFilter();
        gf.middleWashFilter();
        
        dumpfile = "/data/analysis/"+ species + "_dump_middle.txt";
        gf = new GeneFilter(dumpfile, species + "_middle");
        gf.filterHash();
        gf.selectOut();
        dumpfile = "/data/analysis/"+ species + "_dump_ends.txt";
        gf = new GeneFilter(dumpfile, species + "_ends");
        gf.filterHash();
        gf.selectOut();
        dumpfile = "/data/analysis/"+species + "_middle_candidates.txt";
        candRank="2";
        gf = new GeneFilter(dumpfile, species + "_middle",candRank);
        gf.isolateMutations();
        gf.tessOutput();
        dumpfile = "/data/analysis/"+ species + "_ends_candidates.txt";
        gf = new GeneFilter(dumpfile, species + "_ends",candRank);
        gf.isolateMutations();
        gf.tessOutput();

        
    } // end analysis
    
    /**
     * Shows a step label and a bar value at once, even while the event thread is busy inside
     * render().
     */
    public void updateProgress(String proc, int nu) {
        process.setText(proc);
        // paintImmediately takes coordinates in the component's own space, so the bounds, which
        // are given relative to the parent, are moved to 0,0 and keep only their width and height.
        Rectangle r = process.getBounds();
        r.x = 0;
        r.y = 0;
        // A normal repaint would wait until the event thread is free, which is after render()
        // ends, so no step would be seen.
        process.paintImmediately(r);
        // JProgressBar clamps a value outside its range, so with 0 to 100 set, a value of 120
        // would show as 100.
        progbar.setValue(nu);
        r = progbar.getBounds();
        r.x = 0;
        r.y = 0;
        progbar.paintImmediately(r);
        rrevol.validate();
    }

    public void initializeProgress() {
        // Called at the start of render(), so each run restarts the bar from 0.
        process.setText("Waiting to start tasks...");
        progbar.setMinimum(0);
        progbar.setMaximum(100);
        progbar.setValue(0);
        progbar.setBounds(140, 50, 300, 18);
        rrevol.validate();
    }

    // Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JPanel CommandPanel;
    private JButton treeButton;
    private JButton cdfButton;
    private JButton mapButton;
    private JButton pamlButton;
    private JButton affyButton;
    private JButton saveButton;
    private JButton loadButton;
    private JButton calcButton;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JButton exitButton;
    private JButton analysis_tune;
    private JButton analysis_perform;
    private JButton Properties;
    private JPanel TreePanel;
    /**
     * Placeholder only; it leaves TreePanel the first time run() succeeds.
     */
    private JScrollPane TreePane;
    private JPanel NodePanel;
    private JLabel name;
    private JLabel number;
    private JLabel seqf;
    private JLabel promoter;
    private JLabel celf;
    private JLabel genetab;
    private JButton celbrowse;
    private JButton geneview;
    private JButton seqbrowse;
    private JTextField namev;
    private JTextField celv;
    private JTextField promv;
    private JTextField numv;
    private JTextField seqv;
    private JButton edgeview;
    private JLabel edgetbl;
    private JLabel jLabel1;
    private JButton main_spec_button;
    private JTextField main_spec_field;
    private JLabel jLabel6;
    private JTextField analysis_spec_field;
    private JButton analysis_spec;
    private JPanel ProgressPanel;
    /**
     * Shares its name with the method render(), but this label only holds fixed text.
     */
    private JLabel render;
    private JLabel overall;
    /**
     * The label that updateProgress rewrites for each step.
     */
    private JLabel process;
    private JProgressBar progbar;
    // End of variables declaration//GEN-END:variables

}
