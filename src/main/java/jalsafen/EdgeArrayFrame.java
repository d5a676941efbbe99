/*
 * Shows a node's edge table in a scrolling JTable: the constructor copies the first three entries
 * of each row of getEdgeArray into data under the headers gene_diff, seq_diff and index, then
 * initComponents places the table in the frame's center. Sizing and showing are left to the
 * caller.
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

public class EdgeArrayFrame extends JFrame
{
    public JPanel toolbar;

    public JButton saveToFileButton;

    public JScrollPane jsp;

    public Datamatrix dm;

    public String[]
    columnNames = new String[3];

    public Object[][]
    data;

    public String[][]
    edgeTbl;

    private JTable
    table;
    public EdgeArrayFrame(NodeObject node)
    {

        columnNames[0] = "gene_diff";
        columnNames[1] = "seq_diff";
        columnNames[2] = "index";

        edgeTbl = node.getEdgeArray();

        data = new Object[edgeTbl.length][columnNames.length];

        // Each edge row needs at least three entries; an empty edge array gives a table with
        // headers and no rows.
        for(int i = 0; i < edgeTbl.length; i++)
        {
            for(int j = 0; j < columnNames.length; j++)
            {
                data[i][j] = edgeTbl[i][j];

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

        getContentPane().add(jsp,BorderLayout.CENTER);
    }

}
