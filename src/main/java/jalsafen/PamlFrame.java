/*
 * Shows a baseml control file in an editable text area and writes it back on demand: the
 * constructor fixes the file path from user.dir, builds the window and loads the text, and the
 * Save button overwrites the file with the area's whole text. Close only hides the window, so the
 * same instance keeps its edits. Both reading and saving print any exception and never throw.
 */
package jalsafen;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * Settings window for baseml. Shows bnb/baseml.ctl under the working directory for editing; Save
 * writes the text back to that file, which Bnb.writeToBaseML hands to baseml.
 */
public class PamlFrame extends JFrame
{

    private JPanel PamlPanel;

    private JButton
    saveButton,
    closeButton;

    private JTextArea ctlText;

    private JScrollPane ctlPane;

    /**
     * Set once in the constructor and used by the title, read and save alike, so one window edits
     * exactly one file.
     */
    private File ctlFile;

    public PamlFrame()
    {
        String dir = System.getProperties().getProperty("user.dir");
        ctlFile = new File(dir+"/bnb/baseml.ctl");

        // The components must exist before read(), which fills ctlText.
        initComponents();
        read();
    }

    private void initComponents()
    {
        PamlPanel = new JPanel();
        saveButton = new JButton();
        closeButton = new JButton();
        ctlText = new JTextArea();
        ctlPane = new JScrollPane(ctlText);

        setTitle("Paml : "+ctlFile);
        // With null layouts every component is placed only by the setBounds calls below.
        getContentPane().setLayout(null);
        setBackground(new java.awt.Color(153, 153, 153));
        PamlPanel.setLayout(null);
        PamlPanel.setBackground(new java.awt.Color(204, 204, 204));
        PamlPanel.setBorder(new EtchedBorder());
        saveButton.setText("Save ");
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                save();
            }
        });
        closeButton.setText("Close ");
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Hides rather than disposes, so showing the frame again shows the text as last
                // edited, saved or not.
                setVisible(false);
            }
        });
        PamlPanel.add(saveButton);
        saveButton.setBounds(10, 10, 80, 30);
        PamlPanel.add(closeButton);
        closeButton.setBounds(100, 10, 80, 30);

        ctlText.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        PamlPanel.add(ctlPane);
        ctlPane.setBounds(10, 50, 530, 330);

        getContentPane().add(PamlPanel);
        PamlPanel.setBounds(5, 5, 550, 390);

        pack();
    }

    /**
     * A missing file prints the exception and leaves the text empty.
     */
    private void read()
    {
        try
        {
            FileReader fr = new FileReader(ctlFile);
            // JTextArea.read replaces the whole text with the reader's content; the file object is
            // stored only as the document's stream description.
            ctlText.read(fr, ctlFile);
            fr.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void save()
    {
        try
        {
            // FileWriter truncates the file first, so after a good save it holds exactly the
            // area's text; on failure the text stays in the area and the exception is printed.
            FileWriter fw = new FileWriter(ctlFile);
            ctlText.write(fw);
            fw.close();
            System.out.println("Saved "+ctlFile);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
