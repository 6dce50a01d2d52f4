/*
 * Keeps only the module's generated mediator and an in-memory group of tables, and ignores the
 * context, name, schema version and migration flag that Realm uses.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmProxyMediator;

/** Stand-in for Realm's configuration (see {@link Realm}); in memory, name and version go unused. */
public class RealmConfiguration {

    final RealmProxyMediator mediator;
    final ImplicitTransaction tables = new ImplicitTransaction();

    private RealmConfiguration(RealmProxyMediator mediator) {
        this.mediator = mediator;
    }

    public static class Builder {

        private Object module;

        public Builder(Context context) {
        }

        public Builder name(String name) {
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder setModules(Object module) {
            this.module = module;
            return this;
        }

        /** Finds io.realm.[module]Mediator, as Realm does. */
        public RealmConfiguration build() {
            try {
                return new RealmConfiguration((RealmProxyMediator) Class.forName(
                        "io.realm." + module.getClass().getSimpleName() + "Mediator").getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
