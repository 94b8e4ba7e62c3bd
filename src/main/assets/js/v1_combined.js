/* Placeholder: stands in for the site's own v1_combined.js. */
