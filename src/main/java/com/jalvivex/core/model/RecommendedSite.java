package com.jalvivex.core.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A site recommended for children: its domain, its title and the drawable shown for it on the
 * lockdown menu.
 */
@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class RecommendedSite {
    private final String domain;
    private final String title;
    private final int resourceId;
}
