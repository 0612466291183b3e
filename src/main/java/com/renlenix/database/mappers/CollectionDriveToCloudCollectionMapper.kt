/*
 * Converts lists between the cloud Folder model and the local CollectionDrive entity in both
 * directions, one element at a time through private per-item converters. Name, items and size are
 * copied across as they are. The collection type is not stored on Folder and is derived again from
 * the name when reading back. A null list in either direction yields an empty list.
 */
package com.renlenix.database.mappers

import app.chat.model.Folder
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.CollectionType

class CollectionDriveToCloudCollectionMapper {
    companion object {
        private fun cloudCollectionToCollectionDrive(item: Folder): CollectionDrive {
            return CollectionDrive(
                name = item.name,
                type = getTypeFromCloudCollection(item.name),
                items = item.items,
                size = item.size
            )
        }

        private fun collectionDriveToCloudCollection(item: CollectionDrive): Folder {
            return Folder().apply {
                this.name = item.name
                this.items = item.items
                this.size = item.size
            }
        }

        /**
         * Type is never written to Folder; it is rebuilt from the name, compared ignoring
         * case, so "uploads" reads back as Uploads and any other name as Normal.
         */
        private fun getTypeFromCloudCollection(name: String): CollectionType {
            // A name matching Default's constant name in any case, such as "DEFAULT", also maps
            // back to Default. The match uses the enum constants' own names, so renaming a
            // constant changes which folder names match.
            return if (name.lowercase() == CollectionType.Uploads.name.lowercase())
                CollectionType.Uploads
            else if (name.lowercase() == CollectionType.Default.name.lowercase())
                CollectionType.Default
            else
                CollectionType.Normal
        }

        fun listCloudCollectionToCollectionDrive(list: List<Folder>?): List<CollectionDrive> {
            return list?.map { cloudCollectionToCollectionDrive(it) } ?: emptyList()
        }

        fun listCollectionDriveToCloudCollection(list: List<CollectionDrive>?): List<Folder> {
            return list?.map { collectionDriveToCloudCollection(it) } ?: emptyList()
        }
    }
}
