package treeViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dette vinduet vises når applikasjonen lastes
 */
public class Loading extends JFrame {
	/**
	 * Message window whose close button closes it.
	 */
	String message = "";
	JButton OK;
	
    public Loading(String mess) {
		this.message = mess;

		JLabel report = new JLabel(message);
		
		OK = new JButton("close");
     
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        container.add(report,BorderLayout.CENTER);
        container.add(OK,BorderLayout.SOUTH);
        OK.addActionListener(okListener);
        setSize(250, 200);
        setVisible(true);
		// pack() resizes the frame to its preferred size, replacing the 250x200 set above.
		pack();
		show();
    }
	
	ActionListener okListener = new ActionListener(){
		public void actionPerformed(ActionEvent event){
			try{
				if(event.getSource()==OK){
					System.out.println("OK");
					Loading.this.setVisible(false);
					// Only this window goes; the applet that opened it runs on.
					Loading.this.dispose();
				}
			}catch(Exception e){ System.out.println("exception occured    " +e); }
			}
			
	};
}
