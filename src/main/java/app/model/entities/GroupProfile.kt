/*
 * Holds a group's text fields plus two on/off flags, stored as the strings "ON" or "OFF" and
 * exposed as Booleans through custom accessors. Equality, hashing, toMap and toString all read the
 * stored strings, not the Boolean views. A profile built with the no-arg constructor therefore
 * keeps null flag strings, reports both flags false, and leaves them out of its map. toMap skips
 * every null field, so only values that are set become entries.
 */
package app.model.entities

import java.io.Serializable
import java.util.Objects

class GroupProfile:Serializable {
    var sbcode:String?=null
    var type : String?=null
    var name : String?=null
    var description : String?=null
    var profilePicId: String? = null
    /**
     * Backing string for intercomsAllowed; any value other than exactly "ON", including null,
     * reads as false.
     */
    private var intercomsAllowedState : String?=null
    var intercomsAllowed:Boolean
        get() {
            return "ON".equals(intercomsAllowedState)
        }
        set(value) {
            this.intercomsAllowedState = if(value) "ON" else "OFF"
        }
    private var isPublicState:String?=null
    /**
     * Without these JvmName annotations, Kotlin would name the accessors isPublic and setPublic;
     * Java callers instead see getIsPublic and setIsPublic.
     */
    @get:JvmName("getIsPublic")
    @set:JvmName("setIsPublic")
    var isPublic:Boolean
        get() {
            return "ON".equals(isPublicState)
        }
        set(value) {
            this.isPublicState = if(value) "ON" else "OFF"
        }
    var adminIds: List<String>? = null
    var profileHash:String?=null
    constructor()
    constructor(
        sbcode: String?,
        type: String?,
        name: String?,
        description: String?,
        profilePicId: String?,
        intercomsAllowed: Boolean,
        isPublic: Boolean,
        adminIds: List<String>?,
        profileHash: String?
    ) {
        this.sbcode = sbcode
        this.type = type
        this.name = name
        this.description = description
        this.profilePicId = profilePicId
        // Booleans passed here are stored as "ON" or "OFF", so a profile built this way always has
        // both flag strings set, unlike one from the no-arg constructor.
        this.intercomsAllowedState = if(intercomsAllowed) "ON" else "OFF"
        this.isPublicState = if(isPublic) "ON" else "OFF"
        this.adminIds = adminIds
        this.profileHash = profileHash
    }

    override fun equals(other: Any?): Boolean {
        if(this===other)
            return true
        else
        {
            return if(other is GroupProfile)
            {
                // Compares the raw flag strings, so a null state and "OFF" differ here even though
                // both read false. For example, a fresh no-arg profile is not equal to one whose
                // isPublic was set to false.
                sbcode==other.sbcode && type==other.type && name==other.name && description==other.description && profilePicId == other.profilePicId && intercomsAllowedState==other.intercomsAllowedState && this.isPublicState==other.isPublicState && adminIds==other.adminIds && profileHash==other.profileHash

            }
            else
                false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(sbcode,type,name,description,profilePicId,intercomsAllowedState,this.isPublicState,adminIds,profileHash)
    }

    fun toMap():Map<String,Any>
    {
        val converted = HashMap<String,Any>()
        this.sbcode?.let {
            converted.put("sbcode",it)
        }
        this.type?.let {
            converted.put("type",it)
        }
        this.name?.let{
            converted.put("name",it)
        }
        this.description?.let {
            converted.put("description",it)
        }
        this.profilePicId?.let {
            converted.put("profile_pic_id",it)
        }
        // Emits the raw "ON" or "OFF" string under the key, not a Boolean; a null state, never
        // set, leaves the key out.
        this.intercomsAllowedState?.let {
            converted.put("intercoms_allowed",it)
        }
        this.isPublicState?.let {
            converted.put("public",it)
        }
        this.adminIds?.let {
            converted.put("admin_ids",it)
        }
        this.profileHash?.let {
            converted.put("profile_hash",it)
        }
        return converted
    }


    override fun toString(): String {
        var gPrint = "Sbcode : ${this.sbcode}"
        gPrint+=", Type : ${this.type}"
        gPrint+=", Name : ${this.name}"
        gPrint+=", Description : ${this.description}"
        gPrint+=", ProfilePicId : ${this.profilePicId}"
        gPrint+=", IntercomsAllowed : ${this.intercomsAllowedState}"
        gPrint+=", IsPublic : ${this.isPublicState}"
        gPrint+=", AdminIds : ${this.adminIds}"
        gPrint+=", ProfileHash : ${this.profileHash}"
        gPrint+="\n"
        return gPrint

    }

}
