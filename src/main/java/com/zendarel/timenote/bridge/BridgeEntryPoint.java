/*
 * Lets code that Hilt does not inject reach objects bound in the application-wide
 * SingletonComponent: the note synchronizer, the resource and document-note repositories, and the
 * network API service.
 */
package com.zendarel.timenote.bridge;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public abstract interface BridgeEntryPoint {
    
    public abstract NoteSynchronizer getNoteSynchronizer();
    
    public abstract ResourceRepository resourceRepository();
    
    public abstract DocumentNoteRepository documentNoteRepository();
    
    /**
     * Despite the name, this only reads whatever ApiService binding the component already holds.
     */
    public abstract ApiService provideApi();
}
