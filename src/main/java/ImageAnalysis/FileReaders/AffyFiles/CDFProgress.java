/*
 * Shows a dialog, modal or not, with a wait label, a progress bar and a Cancel button while a CDF
 * file is read. Cancel interrupts the thread passed to createCDFWaiter, and the CDFReader parsing
 * loops check their thread's interrupt flag and give up. The factory builds the dialog first and
 * stores the thread afterwards. A dialog made with the bare constructor has no thread, so its
 * Cancel does nothing.
 */
package ImageAnalysis.FileReaders.AffyFiles;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class CDFProgress extends JDialog {


    public CDFProgress(Frame parent, boolean  mod, CDFReader file) {
        super(parent, mod);
        this.file = file;
        initComponents();
    }

    private CDFReader file;
    /**
     * The dialog is packed but not shown here, so the caller must make it visible.
     */
    public static CDFProgress createCDFWaiter(CDFReader file, Frame parent, boolean modal, Thread th) {
        CDFProgress prog = new CDFProgress(parent, modal,file);
        prog.thread = th;
        return prog;
    }
    private Thread thread;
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

        // Closing the window only disposes it; the thread is interrupted by Cancel alone.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Reading CDF");
        jLabel1.setText("Please wait while reading CDF file");
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.add(progress);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButton1.setText("Cancel");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton1);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /**
     * interrupt only raises the flag; the parse stops when its loop next checks it, before reading
     * another line.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (thread != null) {
            thread.interrupt();
        }
    }

    public static void main(String[] args) {

    }

}
