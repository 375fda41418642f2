package com.evvirio.coolsis.model;

import java.util.HashMap;
import java.util.Map;

/**
 * CoolSIS Data Model: Folder Node(a folder and all it's sub folders mapping using {@code HashMap} tree) 
 *
 */
public class FolderNode {
	
	/*instance variables*/
	private Folder folder;
	private Map<String,FolderNode> subNodes;
	
	/*
	 * getters&setters
	 * */
	public Folder getFolder() {
		return folder;
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}

	public Map<String, FolderNode> getSubNodes() {
		return subNodes;
	}
	//helper method:add a sub folder node, keyed by its folder id
	public void addChildFolderNode(FolderNode subFolderNode){
		// subNodes stays null until the first child is added, so a leaf node returns null from
		// getSubNodes rather than an empty map.
		if(this.subNodes == null ) 
			this.subNodes = new HashMap<String, FolderNode>();
		// The key is the child's folder id as text. Adding a second child with the same id
		// replaces the first.
		String key =subFolderNode.folder.folderId.toString(); 
		this.subNodes.put(key, subFolderNode) ;	
	}	

}
