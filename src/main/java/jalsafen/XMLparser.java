/*
 * Writes a node tree and its data to XML and restores it. saveRREProject walks the tree in
 * preorder and emits one node element per NodeObject, with scalar fields as attributes and the
 * gene, edge, min and max arrays as optional child elements. loadRREProject does not rebuild the
 * tree from the XML: it reloads the saved tree file through Jalsafen.run() and then copies node
 * elements onto the new tree's nodes by preorder position. Both methods rely on the static
 * Jalsafen.rrevol for the start folder and dialog parent. The private write/read pairs omit null
 * arrays and return null for absent ones, so a missing array leaves the loaded node's own array as
 * it was.
 */
package jalsafen;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import treeViewer.NodeObject;

/**
 * Saves a calculated project as one XML file and loads it back: the tree file's path and, for
 * every node in preorder, all that its NodeObject carries.
 */
public class XMLparser
{

    public XMLparser()
    {

    }

    /**
     * Asks for the project file in the program's folder. A cancelled dialog writes nothing.
     */
    public void saveRREProject(DefaultMutableTreeNode root, String treeFile)
    {
        // Jalsafen.rrevol must already be set; it provides both the starting folder and the
        // dialog's parent.
        JFileChooser fc = new JFileChooser(Jalsafen.rrevol.directory);
        if(fc.showSaveDialog(Jalsafen.rrevol) != JFileChooser.APPROVE_OPTION)
            return;
        File projectFile = fc.getSelectedFile();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element project = doc.createElement("project");
            // The tree file path is all that loadRREProject uses to rebuild the tree shape, so
            // that file must still exist at load time.
            project.setAttribute("treefile", treeFile);
            doc.appendChild(project);

            // Load pairs saved nodes with tree nodes by preorder position; writing in any other
            // order would put data on the wrong nodes.
            Enumeration e = root.preorderEnumeration();
            while(e.hasMoreElements())
            {
                // Every tree node must carry a NodeObject with a number set, or the cast or
                // getNumber().toString() fails and the catch ends the save.
                NodeObject nobj = (NodeObject)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
                Element node = doc.createElement("node");
                node.setAttribute("number", nobj.getNumber().toString());
                node.setAttribute("nodeinfo", nobj.getNodeInfo());
                node.setAttribute("edgeinfo", nobj.getEdgeInfo());
                node.setAttribute("notes", nobj.getNotes());
                node.setAttribute("celfile", nobj.getCelFile());
                node.setAttribute("seqfile", nobj.getSeqFile());
                node.setAttribute("promoter", nobj.getPromoter());
                // Numbers are stored as text with String.valueOf and parsed back on load, so a
                // norm constant of 5.0 is written as "5.0".
                node.setAttribute("mainspecies", String.valueOf(nobj.getMainSpecies()));
                node.setAttribute("analysis", String.valueOf(nobj.getAnalysisState()));
                node.setAttribute("normconst", String.valueOf(nobj.getNormConst()));
                writeTable(doc, node, "genes", nobj.getGeneArray());
                writeTable(doc, node, "edges", nobj.getEdgeArray());
                writeValues(doc, node, "min", nobj.getMinDataArray());
                writeValues(doc, node, "max", nobj.getMaxDataArray());
                project.appendChild(node);
            }

            // A Transformer made without a stylesheet copies the DOM unchanged; the indent setting
            // only adds whitespace between elements.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(projectFile));
            System.out.println("Project saved to "+projectFile);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for a project file, rebuilds its tree with Jalsafen.run() and puts the saved node data
     * onto the new tree in the same preorder. A cancelled dialog changes nothing.
     */
    public void loadRREProject()
    {
        Jalsafen rrevol = Jalsafen.rrevol;
        JFileChooser fc = new JFileChooser(rrevol.directory);
        if(fc.showOpenDialog(rrevol) != JFileChooser.APPROVE_OPTION)
            return;
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fc.getSelectedFile());
            Element project = doc.getDocumentElement();
            // The tree comes from re-running on the saved tree file, and the XML then only
            // overwrites node data.
            rrevol.treeFile = new File(project.getAttribute("treefile"));
            rrevol.run();

            // node elements sit directly under project, so this document-order list is the saved
            // preorder.
            NodeList nodes = project.getElementsByTagName("node");
            Enumeration e = rrevol.treeRoot.preorderEnumeration();
            // The i-th saved node goes to the i-th tree node, and the loop stops at the shorter
            // list, so surplus saved nodes or tree nodes are left as they are.
            for(int i=0; i<nodes.getLength() && e.hasMoreElements(); i++)
            {
                Element node = (Element)nodes.item(i);
                NodeObject nobj = (NodeObject)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
                nobj.setNumber(Integer.valueOf(node.getAttribute("number")));
                nobj.setNodeInfo(node.getAttribute("nodeinfo"));
                nobj.setEdgeInfo(node.getAttribute("edgeinfo"));
                nobj.setNotes(node.getAttribute("notes"));
                nobj.setCelFile(node.getAttribute("celfile"));
                nobj.setSeqFile(node.getAttribute("seqfile"));
                nobj.setPromoter(node.getAttribute("promoter"));
                // An attribute missing from the file reads as an empty string, which parseInt and
                // parseDouble reject; the catch then ends the load, with the earlier nodes already
                // filled.
                nobj.setMainSpecies(Integer.parseInt(node.getAttribute("mainspecies")));
                nobj.setAnalysisState(Integer.parseInt(node.getAttribute("analysis")));
                nobj.setNormConst(Double.parseDouble(node.getAttribute("normconst")));

                String[][] genes = readTable(node, "genes");
                if(genes != null)
                {
                    // The gene array is recreated with five columns whatever the saved rows hold,
                    // then filled cell by cell.
                    nobj.setGeneArray(genes.length, 5);
                    for(int r=0; r<genes.length; r++)
                        for(int c=0; c<genes[r].length; c++)
                            nobj.setGeneArrayCell(genes[r][c], r, c);
                }
                String[][] edges = readTable(node, "edges");
                if(edges != null)
                {
                    // The edge array takes its width from the first saved row; a saved table with
                    // no rows gets width 1.
                    nobj.setEdgeArray(edges.length, edges.length > 0 ? edges[0].length : 1);
                    for(int r=0; r<edges.length; r++)
                        for(int c=0; c<edges[r].length; c++)
                            nobj.setEdgeArrayCell(edges[r][c], r, c);
                }
                double[] min = readValues(node, "min");
                if(min != null)
                    nobj.setMinDataArray(min);
                double[] max = readValues(node, "max");
                if(max != null)
                    nobj.setMaxDataArray(max);
            }
            // Shows the first leaf so the display reflects the restored values.
            rrevol.showNode(rrevol.treeRoot.getFirstLeaf());
            System.out.println("Project loaded from "+fc.getSelectedFile());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // A table is written as rows of cells; a table that is not set is left out.
    private void writeTable(Document doc, Element node, String name, String[][] table)
    {
        if(table == null)
            return;
        Element t = doc.createElement(name);
        for(int r=0; r<table.length; r++)
        {
            Element row = doc.createElement("row");
            // Each row writes its own number of cells, so a ragged table keeps its shape when
            // readTable reads it back.
            for(int c=0; c<table[r].length; c++)
            {
                Element cell = doc.createElement("cell");
                cell.setTextContent(table[r][c]);
                row.appendChild(cell);
            }
            t.appendChild(row);
        }
        node.appendChild(t);
    }

    private String[][] readTable(Element node, String name)
    {
        // Only the first matching descendant is used; an absent element gives null, which the
        // loader treats as "keep the current array".
        NodeList found = node.getElementsByTagName(name);
        if(found.getLength() == 0)
            return null;
        // A table element with no rows gives a zero-length array, not null.
        NodeList rows = ((Element)found.item(0)).getElementsByTagName("row");
        String[][] table = new String[rows.getLength()][];
        for(int r=0; r<table.length; r++)
        {
            NodeList cells = ((Element)rows.item(r)).getElementsByTagName("cell");
            table[r] = new String[cells.getLength()];
            for(int c=0; c<table[r].length; c++)
                table[r][c] = cells.item(c).getTextContent();
        }
        return table;
    }

    private void writeValues(Document doc, Element node, String name, double[] values)
    {
        // A null array writes no element, so readValues later returns null for it.
        if(values == null)
            return;
        Element v = doc.createElement(name);
        for(int i=0; i<values.length; i++)
        {
            Element value = doc.createElement("value");
            value.setTextContent(String.valueOf(values[i]));
            v.appendChild(value);
        }
        node.appendChild(v);
    }

    private double[] readValues(Element node, String name)
    {
        NodeList found = node.getElementsByTagName(name);
        if(found.getLength() == 0)
            return null;
        NodeList values = ((Element)found.item(0)).getElementsByTagName("value");
        double[] v = new double[values.getLength()];
        for(int i=0; i<v.length; i++)
            v[i] = Double.parseDouble(values.item(i).getTextContent());
        return v;
    }

}
