/*
 * Lets the user pick a file with a Swing chooser and writes one or more table models to it as
 * comma-separated text. chooseFile must set a file before getFileName or exportFile run, because
 * both throw IOException while file is null. The chooser, its filter and the start directory are
 * static, so every instance shares one chooser. A second dialog throws while one is showing.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.intralink.mrc.CLBase;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

public class ModelExpImp {

	private TableModel[] model;
	private File file;
	private boolean isExport;

	/**
	 * Set once to the user's home directory and used only as the chooser's starting folder.
	 */
	private static String lastDir= null;
	private static JFileChooser chooser = null;
	private static CsvFileFilter filter = null;

	public ModelExpImp(TableModel model[], boolean isExport) {
		this.model = model;
		this.isExport = isExport;
	}
	
	public void chooseFile(Component c) {

		if (lastDir == null) 
			lastDir = System.getProperty("user.home");

		if (chooser == null) {
			chooser = new JFileChooser( lastDir );
			filter = new CsvFileFilter(this);
		}
		
		if (chooser.isShowing()) {
			throw new RuntimeException("Another JFileChooser is being shown!");
		}

		chooser.setFileFilter(filter);
		int n = 0;
		if (isExport) 
			n = chooser.showSaveDialog(c);
		else 
			n = chooser.showOpenDialog(c);

		if (n == JFileChooser.APPROVE_OPTION) 
			file = chooser.getSelectedFile();

		// Clearing the selection keeps the next dialog from offering this file. A cancelled dialog
		// leaves file unchanged.
		chooser.setSelectedFile(null);
	}

	public String getFileName() throws IOException {
		if ( file == null )
			throw new IOException("File not selected");
		return file.getPath();
	}

	public void exportFile( boolean exportHeader ) throws IOException {

		if (file == null)
			throw new IOException("File not selected");

		CLBase.printMessage("Start exporting to file " + file.getPath());
		BufferedWriter bwr = new BufferedWriter(new FileWriter(file));

		for (int i=0; i<model.length; i++) {
			int nrow = model[i].getRowCount();
			int ncol = model[i].getColumnCount();

			// The first model always gets a header, and later models get one only when
			// exportHeader is true. Each header is preceded by an empty line.
			if ( i == 0 || exportHeader ) {
				bwr.newLine();
				for (int j=0; j<ncol; j++) {
					bwr.write(model[i].getColumnName(j));
					if ( j != ncol-1 ) bwr.write(',');
				}
				bwr.newLine();
			}
				
			for (int j=0; j<nrow; j++) {
				for (int k=0; k<ncol; k++) {
					Object obj = model[i].getValueAt(j, k);
					// null becomes a space, a Boolean becomes Y or N, and other non-String values
					// use toString.
					if ( obj == null ) {
						bwr.write( " " );
					}
					else if (obj instanceof Boolean) {
						boolean b = ((Boolean)obj).booleanValue();
						if ( b ) bwr.write('Y');
						else bwr.write('N');
					}
					else if( obj instanceof String) {
		
						String str = (String)obj;

						// double every embedded quote
						int idx=0, pos=0;
						StringBuffer sbuf = new StringBuffer(256);
						while ( (pos=str.indexOf('\"', idx)) != -1 ) {

							sbuf = sbuf.append(str.substring(idx, pos+1))
								.append("\"");
							idx = pos+1;
						}

						if ( idx < str.length() )
							sbuf = sbuf.append(str.substring(idx));
						
						str = sbuf.toString();
						if( str.indexOf(',') != -1 ) {
	
							StringBuffer buf = new StringBuffer(64);
							buf.append("\"");
							buf.append(str);
							buf.append("\"");
							str = buf.toString();
						}
						bwr.write( str );
					}
					else
						bwr.write(obj.toString());
					
					if ( k != ncol-1 ) 
						bwr.write(',');
				}
				bwr.newLine();
			}
		}

		bwr.close();
		CLBase.printMessage("Finished exporting to file " + file.getPath());
	}

	static class CsvFileFilter extends FileFilter {

		private final ModelExpImp owner;
		
		CsvFileFilter(ModelExpImp owner) {
			this.owner = owner;
		}

		/**
		 * Directories always show so the user can navigate. A file must end in lower-case ".csv",
		 * so "data." and "notes" are rejected.
		 */
		public boolean accept(File f) {
			if (f.isDirectory()) return true;

			String path = f.getName();

			int k = path.lastIndexOf('.');
			if (k == -1) return false;

			k++;
			if (k >= path.length()) return false;

			return path.substring(k).equals("csv");
		}

		public String getDescription() {
			return "CSV Files";
		}
	}
}
