package io.realm.annotations;

/** Stand-in for Realm's module annotation (see io.realm.Realm): the model classes of a module. */
public @interface RealmModule {

    Class<?>[] classes() default {};
}
