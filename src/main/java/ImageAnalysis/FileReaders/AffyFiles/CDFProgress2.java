/*
 * Shows the CDF wait window as an internal frame inside a desktop pane, with the same label,
 * progress bar and Cancel button as the dialog version. The thread is fixed at construction. The
 * one-argument constructor leaves it null, so Cancel then does nothing. Otherwise Cancel
 * interrupts that thread, and a CDFReader parse running on it ends at its next interrupt check.
 */
package ImageAnalysis.FileReaders.AffyFiles;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class CDFProgress2 extends JInternalFrame{

  private Thread thread;
  private CDFReader file;


    public CDFProgress2(CDFReader file, Thread th) {

        this.file = file;
        this.thread = th;
        initComponents();
    }

    public CDFProgress2(CDFReader file) {

        this.file = file;
        initComponents();
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JProgressBar progress;

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        progress = new JProgressBar();
        jPanel3 = new JPanel();
        jButton1 = new JButton();

        // The user may close, iconify, maximize and resize the frame; none of these touches the
        // thread.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Reading CDF");
        jLabel1.setText("Please wait while reading CDF file");
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel2.add(progress);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout());

        jButton1.setText("Cancel");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Frames built with the one-argument constructor have no thread, hence the null
                // check.
                if (thread != null) {
                    thread.interrupt();
                }
            }
        });
        jPanel3.add(jButton1);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

}
