// Stand-in for Cloud Firestore (firebase-firestore), which no registry reached here serves: written from this project's callers.
package com.google.firebase.firestore

/**
 * Firestore without the cloud: the documents added are kept in memory, by their collection's
 * path ("a/b/c"), for as long as the process runs.
 */
class FirebaseFirestore private constructor() {

    private val documents = mutableMapOf<String, MutableList<Map<String, Any>>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /** The documents added to the collection at [collectionPath], oldest first. */
    fun documents(collectionPath: String): List<Map<String, Any>> =
        synchronized(documents) { documents[collectionPath]?.toList().orEmpty() }

    internal fun add(collectionPath: String, data: Map<String, Any>) {
        synchronized(documents) { documents.getOrPut(collectionPath) { mutableListOf() }.add(data.toMap()) }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")

    /** Adds a document with the given fields; returns a reference to it under a new id. */
    fun add(data: Map<String, Any>): DocumentReference {
        firestore.add(path, data)
        // The id is the document count after this add, so the third document added gets ".../3".
        // Firestore gives a random id instead, and its add returns a Task, not the reference.
        return DocumentReference(firestore, "$path/${firestore.documents(path).size}")
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")
}
