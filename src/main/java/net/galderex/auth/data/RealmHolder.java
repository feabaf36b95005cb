package net.galderex.auth.data;

import android.content.Context;

public class RealmHolder {

    /**
     * Returns the same subject for the life of this holder.
     */
    public b.b.g.a_2<String> getRealmSubject() {
        return realmSubject;
    }

    b.b.g.a_2<String> realmSubject;

    public RealmHolder(Context context) {
        realmSubject = b.b.g.a_2.e();
    }
}
