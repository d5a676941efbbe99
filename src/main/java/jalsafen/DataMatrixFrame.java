/*
 * Shows a node's gene table in a scrolling JTable: the constructor copies the first five entries
 * of each row of getGeneArray into data under the headers affy_id, gene_exp, ensg_id, seq and
 * index, then initComponents places the table. The frame is neither sized nor shown here.
 */
package jalsafen;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import treeViewer.NodeObject;

public class DataMatrixFrame extends JFrame
{
    public JPanel toolbar;
    
    public JButton saveToFileButton;
    
    public JScrollPane jsp;
    
    public Datamatrix dm;
    
    public String []
    columnNames = new String[5];
    
    public Object[][]
    data;
    
    public String [][]
    geneTbl;
    
    private JTable
    table;
    public DataMatrixFrame(NodeObject node)
    {

        columnNames[0] = "affy_id";
        columnNames[1] = "gene_exp";
        columnNames[2] = "ensg_id";
        columnNames[3] = "seq";
        columnNames[4] = "index";

        geneTbl = node.getGeneArray();

        data = new Object[geneTbl.length][columnNames.length];

        // Each gene row needs at least five entries; later entries are not shown.
        for(int i = 0; i < geneTbl.length; i++)
        {
            for(int j = 0; j < columnNames.length; j++)
            {
                data[i][j] = geneTbl[i][j];

            }
        }

        initComponents();
        
    }
    
    public void initComponents()
    {   
        JTable table = new JTable(this.data, columnNames);

        table.setPreferredScrollableViewportSize(new Dimension( 500, 70 ));

        //Create the scroll pane and add the table to it.
        jsp = new JScrollPane(table);

        // The center region lets the scroll pane take all the frame's space.
        getContentPane().add(jsp,BorderLayout.CENTER);
    }
        
}
