package com.mirilix.app.eneity;

/**
 * One attachment of a news item (fileslist): attachFileId and fileName, the same record as a mail
 * attachment.
 */
public class DownFileListEntity extends EmailFileEntity {

	public DownFileListEntity(String attachFileId, String fileName) {
		super(attachFileId, fileName);
	}
}
