/*
 * Opens an existing file with the desktop's default application. A missing file, or any
 * IOException from resolving the path or opening it, becomes an InternalErrorException of type
 * fileNotFound.
 */
package de.alvozo.pdf;

import de.alvozo.common.exceptions.InternalErrorException;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class FileViewer {

	public static void showFile(File file) throws InternalErrorException {

		try {
			if (!file.exists()) {
				throw new InternalErrorException(InternalErrorException.ErrorType.fileNotFound, file.getCanonicalPath());
			} else {
				Desktop.getDesktop().open(file);
			}
		} catch (IOException e) {
			throw new InternalErrorException(InternalErrorException.ErrorType.fileNotFound, file.getAbsolutePath(),
					e.getMessage());
		}


	}

}
