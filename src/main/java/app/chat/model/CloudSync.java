/*
 * Carries a sync result: a folder list, storage figures in megabytes, a nested page set, a sync
 * time, a time-to-live and a list of updated page names. readFields fills it from a MessageBuffer,
 * either directly or through the keyed constructor, which points a copy of the buffer at a nested
 * value. writeFields and toMap turn it back into buffer entries or a map under the same keys. The
 * page set and the page-name list are read inside catch blocks, so a failure there leaves that
 * field null instead of failing the whole object.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CloudSync extends DataModel {
	
	private List<Folder> collections;	
	private int storageGrantedMb;	
	private int storageUsedMb;	
	private PageSet cloudPages;	
	private String syncTime;	
	private int cloudTtl;	
	private List<String> updatedPages;
	
	public PageSet getCloudPages() {
		return cloudPages;
	}

	public void setCloudPages(PageSet cloudPages) {
		this.cloudPages = cloudPages;
	}

	public int getCloudTtl() {
		return cloudTtl;
	}

	public void setCloudTtl(int cloudTTL) {
		this.cloudTtl = cloudTTL;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Collections : ").append(this.collections);
		sb.append(", StorageGrantedMegabytes : ").append(this.storageGrantedMb);
		sb.append(", StorageUsedMegabytes : ").append(this.storageUsedMb);
		sb.append(", CloudPages : ").append(this.cloudPages);
		sb.append(", SyncTime : ").append(this.syncTime);
		sb.append(", CloudTTL : ").append(this.cloudTtl);
		sb.append(", UpdatedPages : ").append(this.updatedPages);
		sb.append("\n");
		return sb.toString();
	}
	
	public List<Folder> getCollections() {
		return collections;
	}
	
	public void setCollections(List<Folder> collections) {
		this.collections = collections;
	}
	
	public int getStorageGrantedMb() {
		return storageGrantedMb;
	}
	
	public void setStorageGrantedMb(int storageGrantedMegabytes) {
		this.storageGrantedMb = storageGrantedMegabytes;
	}
	
	public int getStorageUsedMb() {
		return storageUsedMb;
	}
	
	public void setStorageUsedMb(int storageUsedMegabytes) {
		this.storageUsedMb = storageUsedMegabytes;
	}
	
	public String getSyncTime() {
		return syncTime;
	}
	
	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}
	
	public List<String> getUpdatedPages() {
		return updatedPages;
	}
	
	public void setUpdatedPages(List<String> updatedPages) {
		this.updatedPages = updatedPages;
    }

	public CloudSync(){
		
	}
	
	public CloudSync(List<Folder> collections, int storageGrantedMegabytes, int storageUsedMegabytes, PageSet cloudPages, String syncTime, int cloudTTL, List<String> updatedPages){
		this.collections = collections;
		this.storageGrantedMb = storageGrantedMegabytes;
		this.storageUsedMb = storageUsedMegabytes;
		this.cloudPages = cloudPages;
		this.syncTime = syncTime;
		this.cloudTtl = cloudTTL;
		this.updatedPages = updatedPages;
	}
	
	public CloudSync(MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * Reads from a copy of buffer aimed at the entry under key: as text content when encoded is
	 * true, as an object otherwise. Errors from these steps propagate to the caller.
	 */
	public CloudSync(MessageBuffer buffer, String key, boolean encoded) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (encoded) {
			copy.setContent(buffer.readText(key));
		}
		else {
			copy.setCurrent(buffer.readObject(key));
		}
		readFields(copy);
	} 
	
	/**
	 * Missing integer keys read as 0, so a stored 0 and an absent key look the same afterwards.
	 * The sync time is taken from "new_sync_time".
	 */
	private void readFields(MessageBuffer buffer){
		this.collections = new Folder().readListMaybeSerialized(buffer, "collections", false);
		this.storageGrantedMb = buffer.readIntOr("storage_granted_mb", 0);
		this.storageUsedMb = buffer.readIntOr("storage_used_mb", 0);
		// Any exception while building the page set is dropped, leaving cloudPages at its earlier
		// value, which is null for a new instance.
		try {
			this.cloudPages = new PageSet(buffer, "cloud_pages", false);
		} catch(Exception exception) { }
		this.syncTime = buffer.readString("new_sync_time", null);
		this.cloudTtl = buffer.readIntOr("cloud_ttl", 0);
		// The page-name list gets the same treatment: on failure, updatedPages keeps its earlier
		// value and the read goes on.
		try {
			this.updatedPages = buffer.readStringList("updated_pages", false);
		} catch(Exception exception) { }
	}

	/**
	 * Only cloudPages is checked for null here. The other reference fields go to the buffer as
	 * they are, with collections passed through toMapList first.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeCollection("collections", toMapList(this.collections));
		buffer.writeInt("storage_granted_mb", this.storageGrantedMb);
		buffer.writeInt("storage_used_mb", this.storageUsedMb);
		if (this.cloudPages != null)
			buffer.writeMap("cloud_pages", this.cloudPages.toMap());
		buffer.writeString("new_sync_time", this.syncTime);
		buffer.writeInt("cloud_ttl", this.cloudTtl);
		buffer.writeCollection("updated_pages", this.updatedPages);
	}

	/**
	 * The three integers are always present. An instance made with the no-argument constructor
	 * yields a map of exactly storage_granted_mb 0, storage_used_mb 0 and cloud_ttl 0.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> instance = new HashMap<String, Object>();
		if (this.collections != null)
			instance.put("collections", toMapList(this.collections));
		instance.put("storage_granted_mb", this.storageGrantedMb);
		instance.put("storage_used_mb", this.storageUsedMb);
		if (this.cloudPages != null)
			instance.put("cloud_pages", this.cloudPages.toMap());
		if (this.syncTime != null)
			instance.put("new_sync_time", this.syncTime);
		instance.put("cloud_ttl", this.cloudTtl);
		if (this.updatedPages != null)
			instance.put("updated_pages", this.updatedPages);
		return instance;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	/**
	 * Ignores this instance's fields and returns a new object read from buffer.
	 */
	@Override
	public CloudSync parse(MessageBuffer buffer) throws Exception {
		return new CloudSync(buffer);
	}
	
	/**
	 * Integers compare by value and the rest by equals, with null matching only null. hashCode
	 * hashes the same seven fields, so a new field must go into both.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof CloudSync)) {
			return false;
		}
		CloudSync that = (CloudSync) object;
		return (this.collections == null ? that.collections == null : this.collections.equals(that.collections)) &&
				(this.storageGrantedMb == that.storageGrantedMb) &&
				(this.storageUsedMb == that.storageUsedMb) &&
				(this.cloudPages == null ? that.cloudPages == null : this.cloudPages.equals(that.cloudPages)) &&
				(this.syncTime == null ? that.syncTime == null : this.syncTime.equals(that.syncTime)) &&
				(this.cloudTtl == that.cloudTtl) &&
				(this.updatedPages == null ? that.updatedPages == null : this.updatedPages.equals(that.updatedPages)) ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.collections, this.storageGrantedMb, this.storageUsedMb, this.cloudPages, this.syncTime, this.cloudTtl, this.updatedPages);
	}
}
