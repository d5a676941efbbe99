package treeViewer;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

/**
 * Applet that reads a tree file and a label file, builds the tree from them and shows it in a
 * scroll pane.
 */
public class Chordate_EmbryophytaViewer extends JApplet {
	String treeString = "";
	String labels = "";
	String branches = "";
	String internalNodes = "";
	TreeOfLifePainter tp;
	boolean getfilefromjar = true;
	URL treeFileURL;
	URL labelFileURL;

	public void start(){
		String filename = getParameter("tree_file_name");
		String labelfile = getParameter("label_file_name");
		String jarname = getParameter("jar_file_name");
		// getfilefromjar starts true and nothing here changes it; if it were false, the fields
		// would keep their empty strings and no tree would be built.
		if(getfilefromjar == true){
			URL codeBase = getCodeBase();
			if (codeBase == null){
				System.out.println("\n\n codeBase was null \n");
				throw new IllegalArgumentException(
					"Applet has null code base! \n\n" +
					"Don't load images in constructors; do all image-handling no \n" +
					"earlier than in the applet's init() method.");
			}
			
			try {
				// With jar_file_name set, both files are read as entries inside that jar next to
				// the code base. Without it, they are resolved relative to the code base.
				if (jarname != null){
					treeFileURL = getJarFileURL( codeBase, jarname, filename);
				} else {
					treeFileURL = new URL(codeBase, filename);
				}
				System.out.println("\n codeBase is " + codeBase + " filename " + filename);
				System.out.println ("\n\fileURL = " + treeFileURL.toString());

				if (jarname != null){
					labelFileURL = getJarFileURL(codeBase, jarname, labelfile);
				} else {
					labelFileURL = new URL(codeBase, labelfile);
				}
				System.out.println("\n codeBase is " + codeBase + " filename " + labelfile);
				System.out.println ("\n fileURL = " + labelFileURL.toString());
			} catch (MalformedURLException exc) {
				throw new IllegalArgumentException(
					"Bad URL loading applet audio clip from " + filename + " : " +
					exc);
			}

			treeString = getString(treeFileURL);
			labels = getString(labelFileURL);
		}
		// Without a tree there is nothing to build; getString has shown why.
		if (treeString.equals("")) return;
		// branches and internalNodes are always passed as empty strings from this class.
		TreeOfLifeMaker tree = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);
		TreeOfLifePainter paintcomponent = new TreeOfLifePainter();
		paintcomponent.setRoot(tree.getRoot());
		JScrollPane p = new JScrollPane();
		p.setViewportView(paintcomponent);
		// start runs again when the page is shown again, and the tree read then replaces this one
		getContentPane().removeAll();
		getContentPane().add(p, BorderLayout.CENTER);
	}
	
	private static URL getJarFileURL(URL codeBase, String jarFileName, String filename) {
		System.out.println ("\n\n getJar... 3 param \n");
		try {
			return new URL( "jar:" + codeBase + jarFileName + "!/" + filename);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	private String getString(URL url) {
		String answer = "";
		BufferedReader in = null;
		try {
			System.out.println ("\t 1");
			URLConnection urlConnection = url.openConnection();
			System.out.println ("\t 2");
			// A jar: URL reads an entry of the jar, any other URL the file itself. Any exception
			// in this block leaves the answer as the empty string and is shown in the status bar.
			System.out.println ("\t 3");
			in = new BufferedReader(
					new InputStreamReader(urlConnection.getInputStream()));
			System.out.println ("\t 4");
			// Only the first line is read, so the whole tree or label data must sit on one line.
			answer = in.readLine();
			System.out.println ("\t 5");
		} catch (Exception e) {
			System.out.println("ioexception1  " + e);
			e.printStackTrace();
			showStatus("Could not read " + url);
		} finally {
			try { if (in != null) in.close(); } catch (Exception ce) {}
		}
		return answer;
	}
}
