/*
 * Static helpers that open SWT file and directory dialogs and return the path the user chose, or
 * null when the dialog is cancelled. Most variants use the main application window's shell as
 * parent. Several preset the starting folder from the working or backup directory in GlobalData's
 * settings. Overloads without a Shell look up the main window's shell and delegate to the variant
 * that takes one. Filter names and extensions are matched by position, so both arrays must list
 * their entries in the same order.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.common.core.GlobalData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class PopupFileDialog {

      /**
       * Liefert den kompletten Dateinamen und Pfad unter dem die Datei abgespeichert werden soll 
      */
      public static String openPdfFileDialog(String filename){

          Shell shell = MainApplicationWindow.getInstance().getShell();

          FileDialog dialog = new FileDialog(shell, SWT.SAVE);
          // The two names pair by index with the two extensions on the next line, with "*.pdf"
          // listed first.
          dialog.setFilterNames(new String[] { "PDF Dateien", "Alle Dateien (*.*)" });
          dialog.setFilterExtensions(new String[] { "*.pdf", "*.*" });
          // Settings are read without a null check here, so they must be loaded before this method
          // is used.
          String workingdir = GlobalData.getInstance().getSettings().getWorkingDir();    
          dialog.setFilterPath(workingdir);
          // Preselects the proposed file name; open() returns the full path including the folder
          // the user ends in.
          dialog.setFileName(filename);
          String dest = dialog.open();

          return dest;
      }

      public static String openSaveFileDialog(String filename, String[] extensions, String[] extensionNames){

    	  Shell shell = MainApplicationWindow.getInstance().getShell();
    	  return openSaveFileDialog(shell, filename, extensions, extensionNames);
      }

      
      /**
       * The working directory is applied only when settings exist; otherwise no starting folder is
       * set.
       */
      public static String openSaveFileDialog(Shell shell, String filename, String[] extensions, String[] extensionNames){

          FileDialog dialog = new FileDialog(shell, SWT.SAVE);
          if (GlobalData.getInstance().getSettings() != null){
	          String workingdir = GlobalData.getInstance().getSettings().getWorkingDir();
	          dialog.setFilterPath(workingdir);
          }
          dialog.setFilterNames(extensionNames);
          dialog.setFilterExtensions(extensions);
          dialog.setFileName(filename);
          String dest = dialog.open();

          return dest;
      }
      
      
      public static String openFileDialog(String text, String filename, String[] extensions, String[] filternames){

          Shell shell = MainApplicationWindow.getInstance().getShell();
          return openFileDialog(shell, text, filename, extensions, filternames);
      }
      
      public static String openFileDialog(Shell shell, String text, String filename, String[] extensions, String[] filternames){


          FileDialog dialog = new FileDialog(shell, 8);
          dialog.setText(text);
          dialog.setFilterExtensions(extensions);
          dialog.setFilterNames(filternames);
          // Same guard as in openSaveFileDialog: without settings the dialog opens with no preset
          // folder.
          if (GlobalData.getInstance().getSettings() != null){
	          String workingdir = GlobalData.getInstance().getSettings().getWorkingDir();
	          dialog.setFilterPath(workingdir);
          }
          dialog.setFileName(filename);
          String dest = dialog.open();

          return dest;
      }      
      
      public static String openSaveDatabaseFileDialog(String titel, String vorgabePfad, String vorgabeDateiname){

          Shell shell = MainApplicationWindow.getInstance().getShell();
          FileDialog dialog = new FileDialog(shell, SWT.SAVE);

          dialog.setFilterNames(new String[] { "Datenbank", "Alle Dateien (*.*)" });
          dialog.setFilterExtensions(new String[] { "*.db", "*.*" });
          dialog.setText(titel);

          // The caller decides the starting folder here instead of the settings.
          dialog.setFilterPath(vorgabePfad);
          
          dialog.setFileName(vorgabeDateiname);
          
          String dest = dialog.open();

          return dest;
      }

      public static String openReadDatabaseFileDialog(String titel, String filename){

          Shell shell = MainApplicationWindow.getInstance().getShell();
          FileDialog dialog = new FileDialog(shell, 32);

          dialog.setFilterNames(new String[] { "Datenbank", "Alle Dateien (*.*)" });
          dialog.setFilterExtensions(new String[] { "*.db", "*.*" });
          dialog.setText(titel);
          // Starts in the backup directory rather than the working directory; settings must not be
          // null.
          String workingdir = GlobalData.getInstance().getSettings().getBackupDir();    
          dialog.setFilterPath(workingdir);
          dialog.setFileName(filename);


          String dest = dialog.open();

          return dest;
      }

      public static String openDirectoryDialog(String filterpath){

          Shell shell = MainApplicationWindow.getInstance().getShell();
          DirectoryDialog dialog = new DirectoryDialog(shell, SWT.SAVE);
          // Only the starting folder is preset; the return value is the chosen directory or null.
          dialog.setFilterPath(filterpath);
          String dest = dialog.open();

          return dest;
      }

      public static String openFileDialog(String titel, String filename, String ... filter){

    	  Shell shell = MainApplicationWindow.getInstance().getShell();
          FileDialog dialog = new FileDialog(shell, 32);

          // übergebene Filter plus "*.*" für alle Dateien
          String[] ext = new String[filter.length+1];
          // Example: filters "*.csv" and "*.xml" give {"*.csv", "*.xml", "*.*"}; with no filter
          // the array is just {"*.*"}.
          for (int i=0; i<filter.length;i++) ext[i] = filter[i];
          ext[filter.length]="*.*";
          // Only extensions are set in this variant; no filter names are given.
          dialog.setFilterExtensions(ext);
          dialog.setText(titel);
          // Like openReadDatabaseFileDialog, it starts in the backup directory and needs non-null
          // settings.
          String workingdir = GlobalData.getInstance().getSettings().getBackupDir();    
          dialog.setFilterPath(workingdir);
          dialog.setFileName(filename);


          String dest = dialog.open();

          return dest;
      }

      
      
}
