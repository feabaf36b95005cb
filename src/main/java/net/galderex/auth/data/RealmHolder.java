package net.galderex.auth.data;

import android.content.Context;

import io.reactivex.subjects.BehaviorSubject;

public class RealmHolder {

    /**
     * Returns the same subject for the life of this holder.
     */
    public BehaviorSubject<String> getRealmSubject() {
        return realmSubject;
    }

    BehaviorSubject<String> realmSubject;

    public RealmHolder(Context context) {
        realmSubject = BehaviorSubject.create();
    }
}
