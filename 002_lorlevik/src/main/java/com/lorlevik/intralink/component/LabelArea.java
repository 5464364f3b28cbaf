/*
 * Shows multi-line text as a one-column grid of JLabels, one per line, rebuilding the labels
 * whenever the text changes and giving each label the stored horizontal alignment.
 */
package com.lorlevik.intralink.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LabelArea extends Container implements SwingConstants
{

    String text;
    int hrzAlign = LEFT;
    public static final String DELIM_LINE = "\n";
 

    public LabelArea(String text)
    {
        this.text = text;
        redoLayout();
    }

    public void setHorizontalAlignment(int alignment)
    {
        Component [] comps = getComponents();
        // Stored so that labels rebuilt by a later setMessage keep the alignment.
        hrzAlign = alignment;
        for(int i=0;i<comps.length;i++)
            if((comps[i] != null) && (comps[i] instanceof JLabel))
                ((JLabel) comps[i]).setHorizontalAlignment(alignment);
    }

    public void setMessage(String text){

        this.text = text;
        // re-assemble our little comp from the new lines alone
        removeAll();
        redoLayout();
    }

    private void redoLayout(){
        // StringTokenizer skips empty tokens, so blank lines and repeated newlines produce no
        // label. Null text would throw here.
        StringTokenizer strTok = new StringTokenizer(text,DELIM_LINE); 
        int count = strTok.countTokens();
        // layout
        setLayout(new GridLayout(count,1));
        JLabel newLabel;
        for(int i=0;i<count;i++)
        {
            // Make label
            newLabel = new JLabel(strTok.nextToken());
            newLabel.setHorizontalAlignment(hrzAlign);
            add(newLabel);
        }   
        invalidate(); 
    }
}
