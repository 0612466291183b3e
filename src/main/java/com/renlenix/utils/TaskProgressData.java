package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.contract.PhpEvent;
import app.api.contract.Event;

/**
 * Only id, state, type and progress are parceled; request and response stay null in any copy
 * rebuilt from a Parcel.
 */
public class TaskProgressData implements Parcelable {
    public enum TaskState { FileProgress, FileSent, FileSendFailed, FinishedOk, FinishedWithErrors, JoinProgress, JoinGSError, JoinGSOk };
    public enum TaskType { JoinGS, UserToUserEvent, ProfilePicUpload, UserToGS, GSProfilePicUpload, FileUpload };

    public String id;
    public TaskState state;
    public TaskType type;
    /**
     * Not set by the main constructor, so it starts at 0 until assigned.
     */
    public int progress;

    private PhpEvent request;
    private Event response;

    public TaskProgressData(String id, TaskState state, TaskType type, PhpEvent request, Event response) {
        this.id = id;
        this.state = state;
        this.type = type;
        this.request = request;
        this.response = response;
    }

    public PhpEvent getRequest() {
        return request;
    }

    public Event getResponse() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel buffer, int flags) {
        buffer.writeString(this.id);
        // Enums travel by constant name; state and type must be non-null here.
        buffer.writeString(this.state.toString());
        buffer.writeString(this.type.toString());
        buffer.writeInt(this.progress);
    }

    public static final Creator<TaskProgressData> CREATOR = new Creator<TaskProgressData>() {
        /** Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param in The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public TaskProgressData createFromParcel(Parcel in) {
            return new TaskProgressData(in);
        }

        /** Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public TaskProgressData[] newArray(int size) {
            return new TaskProgressData[size];
        }
    };

    public TaskProgressData(Parcel buffer) {
        this.id = buffer.readString();
        // Reads mirror the write order: id, state, type, progress. valueOf throws
        // IllegalArgumentException for a name missing from the enum, so renaming a constant breaks
        // reading parcels written under the old name.
        this.state = TaskState.valueOf(buffer.readString());
        this.type = TaskType.valueOf(buffer.readString());
        this.progress = buffer.readInt();
    }
}
