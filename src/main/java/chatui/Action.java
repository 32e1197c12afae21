/*
 * Immutable value holding an action's type and data strings plus an optional alterData, built
 * directly or converted from a model entity by from(); toString lists all three fields.
 */
package chatui;

import androidx.annotation.NonNull;

public final class Action {

    private final String type;
    private final String data;
    private final String alterData;

    public Action(@NonNull String type, @NonNull String data, String alterData) {
        this.type = type;
        this.data = data;
        this.alterData = alterData;
    }

    public static @NonNull Action from(@NonNull model.ActionEntity action) {
        // The type string is the entity's enum constant name lowercased with the default locale,
        // so a constant OPEN_URL becomes "open_url".
        return new Action(action.getType().name().toLowerCase(), action.getData(), action.getAlterData());
    }

    public String getAlterData() {
        return alterData;
    }

    public @NonNull String getData() {
        return data;
    }

    public @NonNull String getType() {
        return type;
    }

    @Override
    public @NonNull String toString() {
        return "Action{" +
                "type='" + type + '\'' +
                ", data='" + data + '\'' +
                ", alterData='" + alterData + '\'' +
                '}';
    }
}
