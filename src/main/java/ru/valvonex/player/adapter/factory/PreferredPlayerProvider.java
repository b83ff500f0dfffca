package ru.valvonex.player.adapter.factory;

import ru.valvonex.player.adapter.MediaAdapter;

/** Per-format engine preference, and a wrapper around the adapter made for the format. */
public interface PreferredPlayerProvider {
    PreferredPlayer getPreferredPlayer();

    MediaAdapter wrapMediaAdapter(MediaAdapter adapter);
}
