package com.lorlevik.intralink.client;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * ILExceptionHandler is a class the handles uncaught exceptions.
 */
public class ILExceptionHandler {
	
	public void handle(Throwable e) {
		// ThreadDeath is let through silently, so a thread that is being stopped never raises the
		// error dialog.
		if (!(e instanceof ThreadDeath)) {
			StringWriter strw = new StringWriter();
			PrintWriter prtw = new PrintWriter(strw);
			prtw.println("   ***   "+ResourceManager.getString("lblStackTrace")+"   ***");
			e.printStackTrace(prtw);
			JTextArea textArea = new JTextArea(strw.toString());
			textArea.setEditable(false);
			FontMetrics fm = textArea.getFontMetrics(textArea.getFont());
			
			// calculate the textarea size
			int nRows = textArea.getLineCount()+4;
			// The height is the trace's line count plus 4, capped at 12 rows. For example, a
			// 40-line trace gets 12 rows, and the scroll pane holds the rest.
			if(nRows>12){
				nRows=12;
			}
			Dimension dim = textArea.getPreferredSize();
			// Only the height is overridden. The width stays the preferred width of the widest
			// trace line.
			dim.height = fm.getHeight()*nRows;
			
			// new jpanel for layed out in jmsgbox
			ILPanel panel = new ILPanel(new BorderLayout(fm.getHeight(), fm.charWidth('I')));
			panel.setMinimumSize(dim);  // make it big enough to see el mensage
			panel.setPreferredSize(dim);
			panel.add(new JLabel(e.toString()), BorderLayout.NORTH);
			panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
			panel.add(new JLabel(ResourceManager.getString("lblCloseAppRecommended")+"?"), BorderLayout.SOUTH);
		
			// post global error for this unhandled exception
			ILAuditTrail.postGlobalError(e);
			
			String title = ResourceManager.getString("lblUncaughtException");
			int choice = ILMessageBox.showDialog(Intralink.getMainFrame(), panel, title, ILMessageBox.YES_NO_OPTION, ILMessageBox.ERROR_MESSAGE);
			// if YES option is taken -- close el primary WIN 
			if(choice==ILMessageBox.YES_OPTION){
				// Posting WINDOW_CLOSING sends the exit through the main frame's own close handling
				// instead of ending the JVM here.
				System.out.println("UNCAUGHT EXCEPTION "+e.toString());
				System.out.println("UNCAUGHT EXCEPTION "+e.getMessage());
				System.out.println("UNCAUGHT EXCEPTION closing application");
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(Intralink.getMainFrame(), WindowEvent.WINDOW_CLOSING));
			}// if
		} // if
	} // handle()

}
