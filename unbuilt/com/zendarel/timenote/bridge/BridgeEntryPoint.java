package com.zendarel.timenote.bridge;

import bv.k_2;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import kotlin.Metadata;

import og.b_2;
import og.e_2;

@b_2
@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bg\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&J\b\u0010\u0007\u001a\u00020\u0006H&J\b\u0010\t\u001a\u00020\bH&\u00a8\u0006\n", d2 = {"Lcom/zendarel/timenote/bridge/a;",
        "", "Lcom/zendarel/timenote/repository/ResourceRepository;", "resourceRepository",
        "Lcom/zendarel/timenote/repository/DocumentNoteRepository;", "h",
        "Lcom/zendarel/timenote/netservice/a;", "c", "Lcom/zendarel/timenote/remote/NoteSynchronizer;", "g",
        "app_tencentRelease"}, k = 1, mv = {1, 8, 0})
@e_2(eh.a_2.class)
public abstract interface BridgeEntryPoint {
    
    @k_2
    public abstract NoteSynchronizer noteSynchronizer();
    
    @k_2
    public abstract ResourceRepository resourceRepository();
    
    @k_2
    public abstract DocumentNoteRepository documentNoteRepository();
    
    @k_2
    public abstract ApiService apiService();
}
