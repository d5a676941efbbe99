/*
 * Checks that the PAML settings frame shows baseml.ctl and writes edited text back to it. It works
 * on a copy in a temporary directory, so the project's own file is left alone.
 */
package jalsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

public class PamlFrameTest {

    @Test
    public void savedTextIsWrittenToBasemlCtl() throws Exception {
        String dir = System.getProperty("user.dir");
        File scratch = Files.createTempDirectory("paml").toFile();
        new File(scratch, "bnb").mkdir();
        File ctl = new File(scratch, "bnb/baseml.ctl");
        Files.copy(new File(dir, "bnb/baseml.ctl").toPath(), ctl.toPath());
        PamlFrame pf;
        // The frame is built while user.dir points at the scratch directory, so it works on the
        // copy. The property is restored in finally so that later tests see the real directory.
        System.setProperty("user.dir", scratch.toString());
        try {
            pf = new PamlFrame();
        } finally {
            System.setProperty("user.dir", dir);
        }
        pf.setSize(580, 440);
        pf.setVisible(true);
        JTextArea text = Example.find(pf, JTextArea.class);
        assertTrue(text.getText().contains("RateAncestor = 1"));
        String edited = text.getText().replace("kappa = 5", "kappa = 2");
        Example.onEdt(() -> text.setText(edited));
        Example.click(Example.button(pf, "saveButton"));
        // The file must hold exactly the edited text, byte for byte.
        assertEquals(edited, new String(Files.readAllBytes(ctl.toPath())));
        Example.click(Example.button(pf, "closeButton"));
        assertTrue(!pf.isVisible());
    }
}
