/*
 * Holds six analysis settings, the ints mut_rate and mut_cand and the doubles middle_low,
 * middle_high, gexp_h and gexp_l, and edits them in a Swing frame of labelled text fields on an
 * absolutely positioned panel. The constructor fixes the defaults, then initComponents copies each
 * value once into its box. Save runs update(), which parses every box back into its field, and
 * then hides the frame; Close only hides it. getAValues reads the fields, not the boxes, so text
 * typed but not saved does not reach it.
 */
package jalsafen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class AnalysisFrame extends JFrame
{

    public JPanel AnalysisPanel;

    public JButton
    saveButton,
    closeButton;

    private JLabel
    mutation_rate,
    mcand,
    mlth,
    mhth,
    gexp_high,
    gexp_low;

    private JTextField
    mutation_rate_f,
    mcand_f,
    mlth_f,
    mhth_f,
    gexp_high_f,
    gexp_low_f;

    /**
     * Defaults shown on first display; the other three defaults are assigned in the constructor.
     */
    int mut_rate = 5;
    int mut_cand = 134;
    double middle_high;
    double middle_low=-0.1;
    double gexp_h;
    double gexp_l;


    /**
     * The defaults must be assigned before initComponents, because that method reads them once
     * into the text fields; a value set later would not appear in its box.
     */
    public AnalysisFrame()
    {
        middle_high = 0.1;
        gexp_h = 1.5;
        gexp_l = -1.5;

       initComponents();
    }

    public void initComponents()
    {
        AnalysisPanel = new JPanel();

        saveButton = new JButton();
        closeButton = new JButton();
        mutation_rate = new JLabel();
        mcand = new JLabel();
        mlth = new JLabel();
        mhth = new JLabel();
        gexp_high = new JLabel();
        gexp_low = new JLabel();

        mutation_rate_f = new JTextField();
        mcand_f = new JTextField();
        mlth_f = new JTextField();
        mhth_f = new JTextField();
        gexp_high_f = new JTextField();
        gexp_low_f = new JTextField();

        // With null layouts each component is placed only by its setBounds call: labels at x 10
        // and 300 wide, boxes at x 320 and 50 wide, rows 40 pixels apart from y 50 to y 250.
        getContentPane().setLayout(null);
        setBackground(new java.awt.Color(153, 153, 153));
        AnalysisPanel.setLayout(null);
        AnalysisPanel.setBackground(new java.awt.Color(204, 204, 204));
        AnalysisPanel.setBorder(new EtchedBorder());
        saveButton.setText("Save ");
        saveButton.setMaximumSize(new java.awt.Dimension(71, 23));
        saveButton.setMinimumSize(new java.awt.Dimension(71, 23));
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            // If a box holds text that does not parse, update throws before windowClosing, so the
            // frame stays visible and the fields parsed before the bad box already hold their new
            // values.
            public void actionPerformed(ActionEvent evt)
            {
                update();
                windowClosing();
            }
        });
        closeButton.setText("Close ");
        closeButton.setMaximumSize(new java.awt.Dimension(71, 23));
        closeButton.setMinimumSize(new java.awt.Dimension(71, 23));
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Hiding keeps the typed text in the boxes, so reopening the frame shows it even
                // though the stored values were not changed.
                windowClosing();
            }
        });
        AnalysisPanel.add(saveButton);
        saveButton.setBounds(10, 10, 80, 30);
        AnalysisPanel.add(closeButton);
        closeButton.setBounds(100, 10, 80, 30);
        
        mutation_rate.setText("Mutation Rate : ");
        AnalysisPanel.add(mutation_rate);
        mutation_rate.setBounds(10, 50, 300, 22); 
        mutation_rate_f.setText(String.valueOf(mut_rate));
        AnalysisPanel.add(mutation_rate_f);
        mutation_rate_f.setBounds(320, 50, 50, 22);

        mcand.setText("# of Candidates : ");
        AnalysisPanel.add(mcand);
        mcand.setBounds(10,90,300,22); 
        mcand_f.setText(String.valueOf(mut_cand));
        AnalysisPanel.add(mcand_f);
        mcand_f.setBounds(320, 90, 50, 22);

        mlth.setText("Low Treshold Middle Control Group : ");
        AnalysisPanel.add(mlth);
        mlth.setBounds(10, 130, 300, 22);
        mlth_f.setText(String.valueOf(middle_low));
        AnalysisPanel.add(mlth_f);
        mlth_f.setBounds(320, 130, 50, 22);

        mhth.setText("High Treshold Middle Control Group : ");
        AnalysisPanel.add(mhth);
        mhth.setBounds(10, 170, 300, 22);
        mhth_f.setText(String.valueOf(middle_high));
        AnalysisPanel.add(mhth_f);
        mhth_f.setBounds(320, 170, 50, 22);

        gexp_high.setText("Treshold Upregulated Candidate Group : ");
        AnalysisPanel.add(gexp_high);
        gexp_high.setBounds(10,210, 300, 22);
        gexp_high_f.setText(String.valueOf(gexp_h));
        AnalysisPanel.add(gexp_high_f);
        gexp_high_f.setBounds(320, 210, 50, 22);

        gexp_low.setText("Treshold Downregulated Candidate Group : ");
        AnalysisPanel.add(gexp_low);
        gexp_low.setBounds(10,250,300,22);
        gexp_low_f.setText(String.valueOf(gexp_l));
        AnalysisPanel.add(gexp_low_f);
        gexp_low_f.setBounds(320, 250, 50, 22);

        getContentPane().add(AnalysisPanel);
        AnalysisPanel.setBounds(5, 5, 380, 280);

        pack();

    }

    /**
     * Parses the boxes in display order. Integer.parseInt takes only whole numbers, so text like
     * 5.0 or an empty box in the first two rows throws NumberFormatException; the other four
     * accept Double.parseDouble text such as -1.5 or 1e-1.
     */
    public void update()
    {
        mut_rate = Integer.parseInt(mutation_rate_f.getText());
        mut_cand = Integer.parseInt(mcand_f.getText());
        middle_low = Double.parseDouble(mlth_f.getText());
        middle_high = Double.parseDouble(mhth_f.getText());
        gexp_h = Double.parseDouble(gexp_high_f.getText());
        gexp_l = Double.parseDouble(gexp_low_f.getText());
    }
    /**
     * The order is fixed: mut_rate, mut_cand, middle_low, middle_high, gexp_h, gexp_l. With the
     * defaults the result is 5, 134, -0.1, 0.1, 1.5 and -1.5 as strings.
     */
    public String[] getAValues()
    {
        String []s = new String[6];
        s[0] = String.valueOf(mut_rate);
        s[1] = String.valueOf(mut_cand);
        s[2] = String.valueOf(middle_low);
        s[3] = String.valueOf(middle_high);
        s[4] = String.valueOf(gexp_h);
        s[5] = String.valueOf(gexp_l);

        return s;
    }

    /**
     * Hides the frame, which keeps its values, and returns the panel, so a caller can embed it.
     */
    public JPanel windowClosing()
    {
        setVisible(false);
        return AnalysisPanel;
    }


}
