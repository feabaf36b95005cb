/*
 * Holds one BehaviorSubject of strings, created with the object. The subject hands each new
 * subscriber its most recent value.
 */
package net.galderex.auth.data;

import android.content.Context;

import io.reactivex.subjects.BehaviorSubject;

public class RealmHolder {

    public BehaviorSubject<String> getAccountSubject() {
        return accountSubject;
    }

    BehaviorSubject<String> accountSubject;

    public RealmHolder(Context context) {
        accountSubject = BehaviorSubject.create();
    }
}
