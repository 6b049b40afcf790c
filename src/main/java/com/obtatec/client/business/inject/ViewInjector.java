/*
 * Fills fields marked with InjectView by reflection, using the annotation's id. Activities and
 * fragments look their views up in their own hierarchy and are also registered as each view's
 * click listener. injectView searches a supplied view and only assigns the field. Each inject
 * method scans the object's declared fields and passes annotated ones to a bind helper that prints
 * and swallows failures, so one bad field does not stop the rest.
 */
package com.obtatec.client.business.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import java.lang.reflect.Field;

public class ViewInjector {
    private static ViewInjector instance;

    private ViewInjector() {

    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ViewInjector getInstance() {
        if (instance == null) {
            instance = new ViewInjector();
        }
        return instance;
    }

    public void injectActivity(Activity act) {
        // getDeclaredFields returns only fields of the concrete class, so annotated fields
        // declared in superclasses are not bound.
        Field[] fields = act.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(InjectView.class)) {
                    bindActivityField(act, field);
                }
            }
        }
    }

    public void injectFragment(Fragment fragment) {
        Field[] fields = fragment.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(InjectView.class)) {
                    bindFragmentField(fragment, field);
                }
            }
        }
    }

    public void injectView(Object object, View view) {
        Field[] fields = object.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(InjectView.class)) {
                    bindView(object, view, field);
                }
            }
        }
    }

    private void bindView(Object object, View view, Field field) {
        // Repeats the caller's annotation check, so a field without InjectView is left alone.
        if (field.isAnnotationPresent(InjectView.class)) {
            final int id = field.getAnnotation(InjectView.class).id();
            try {
                field.setAccessible(true);
                // Assigns only; unlike the activity and fragment paths, no click listener is
                // registered.
                field.set(object, view.findViewById(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Binds the view and registers the fragment itself as its click listener.
    private void bindFragmentField(Fragment fragment, Field field) {
        if (field.isAnnotationPresent(InjectView.class)) {
            final int id = field.getAnnotation(InjectView.class).id();
            try {
                field.setAccessible(true);
                // getView() is null until the fragment has created its view, so calling before
                // then fails every field with a caught exception.
                field.set(fragment, fragment.getView().findViewById(id));
                ((View) field.get(fragment))
                        .setOnClickListener((OnClickListener) fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Binds the view and registers the activity itself as its click listener.
    private void bindActivityField(Activity activity, Field field) {
        if (field.isAnnotationPresent(InjectView.class)) {
            final int id = field.getAnnotation(InjectView.class).id();
            try {
                field.setAccessible(true);
                // The field is assigned before the listener cast, so if the activity is not an
                // OnClickListener the view stays bound and the ClassCastException is just printed.
                field.set(activity, activity.findViewById(id));
                ((View) field.get(activity)).setOnClickListener((OnClickListener) activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
